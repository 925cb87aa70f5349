/*
 * Drives the moving-service screen: a non-scrolling order list requested by city or area, a
 * scrolling notice banner, and buttons that open the calculator, the city picker or in-app web
 * pages. Location flows from HomePresenter.location() to setLocation. setLocation chooses between
 * the located city, the stored City preference and the static area, then asks MovePresenter for
 * orders, which arrive in setData. city, area, tvAddaress and homePresenter are static, so the
 * nested ShoppingReceiver, which has no fragment instance, can set area, relabel the view and
 * restart location. setBase and onHiddenChanged reset area to empty, so a fresh show falls back to
 * city-level results.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Activity.CalculatorActivity;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.example.zhang.zukelianmeng.Activity.ScreenAddressCityActivity;
import com.example.zhang.zukelianmeng.Activity.ShoppingDetailedActivity;
import com.example.zhang.zukelianmeng.Adapter.ShoppingDetailsAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Bean.MarqueeBean;
import com.example.zhang.zukelianmeng.Bean.MoveGsonBean;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Interface.MoveConteract;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.Presenter.MovePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.loading.Utils;

import java.util.List;

/**
 * Serves as the view for three presenters and as the click listener for its buttons and list
 * items; setMag, sethouseData and loginBuff are empty.
 */
public class MoveFragment extends Base_Fragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, MoveConteract.View, HomeContract.View, LoginBuffConteact.View {
    private RecyclerView recyclerView;
    private MovePresenter movePresenter;
    private ShoppingDetailsAdapter shoppingDetailsAdapter;
    /**
     * Shared by every instance and by ShoppingReceiver. city holds the last located city, and area
     * holds the district chosen through the receiver, with empty meaning none.
     */
    private static String city = "", area = "";
    /**
     * These are static so the receiver can reach them. onDestroyView clears both when this
     * instance's view goes away, and the receiver checks tvAddaress for null before touching
     * either one.
     */
    private static TextView tvAddaress;
    private static HomePresenter homePresenter;
    private Button button, fabuxuqiuBt;
    private TextView tv;
    private RelativeLayout marqueeLayout;
    private MarqueeView marqueeView;
    private TextView enterBt;
    private TextView checkBt;
    private LoginBuffPresenter loginBuffPresenter;

    @Override
    public void init(View view) {
        recyclerView = view.findViewById(R.id.Rv_move);
        // Vertical scrolling is turned off, so the list never scrolls on its own.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);
        LinearLayout ll = view.findViewById(R.id.Ll_calculatir_hade_shopping);
        ll.setOnClickListener(this);
        tvAddaress = view.findViewById(R.id.Tv_address_hade_shopping);
        tvAddaress.setOnClickListener(this);
        button = view.findViewById(R.id.Btn_move);
        fabuxuqiuBt = view.findViewById(R.id.fabuxuqiuBt);
        tv = view.findViewById(R.id.Tv_tv_move);
        marqueeLayout = view.findViewById(R.id.marqueeLayout);
        marqueeView = view.findViewById(R.id.marquee);
        enterBt = view.findViewById(R.id.enterBt);
        checkBt = view.findViewById(R.id.checkBt);
    }

    @Override
    protected void onClickListener() {
        shoppingDetailsAdapter.setOnItemClickListener(this);
        button.setOnClickListener(this);
        fabuxuqiuBt.setOnClickListener(this);
        marqueeLayout.setOnClickListener(this);
        enterBt.setOnClickListener(this);
        checkBt.setOnClickListener(this);
    }

    @Override
    protected void setBase() {
        // The adapter must exist before onClickListener registers on it.
        shoppingDetailsAdapter = new ShoppingDetailsAdapter(R.layout.item_shopping_details);
        // Inflated with the RecyclerView as parent but not attached, so its layout params resolve
        // while the adapter keeps ownership of the empty view.
        View emptyView = LayoutInflater.from(context).inflate(R.layout.empty_order, recyclerView, false);
        shoppingDetailsAdapter.setEmptyView(emptyView);
        recyclerView.setAdapter(shoppingDetailsAdapter);
        setPresenter();
        // Clearing area first makes the coming location reply take the city branch of setLocation.
        area = "";
        homePresenter.location();
        tv.setText("搬家全自动下单系统——国内首款自助搬家系统自动结算下单软件\n输入搬家要求，时间和搬运物品明细，系统自动推断搬家价格，自动安排搬运师傅");
        // Fetches notice lines for the marquee, where each data item's content becomes one line.
        // Only success is handled.
        OkGo.post("http://www.service-portal.example/index.php?m=api&c=HouseMoving&a=gonggao")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        MarqueeBean marqueeBean = new Gson().fromJson(response.body(), MarqueeBean.class);
                        List<String> collect = Stream.of(marqueeBean.getData())
                                .map(e -> e.getContent())
                                .collect(Collectors.toList());
                        marqueeView.startWithList(collect);
                        marqueeView.startWithList(collect, R.anim.anim_bottom_in, R.anim.anim_top_out);
                    }
                });
    }

    @Override
    public int setview() {
        return R.layout.move_fragment;
    }

    @Override
    public void onClick(View v) {
        // Read on each click. An empty USERID gives an empty uid parameter in the web page
        // addresses below.
        String userId = SharedPrefsUtil.getValue(context, "USERID", "");
        switch (v.getId()) {
            case R.id.Tv_address_hade_shopping:
                Intent intent = new Intent(context, ScreenAddressCityActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.Ll_calculatir_hade_shopping:
            // Both the header block and this button open the calculator.
            case R.id.Btn_move:
                startActivity(new Intent(context, CalculatorActivity.class));
                break;
            case R.id.marqueeLayout:
            // The banner and enterBt open the same bidding page. Its title is taken from the
            // loaded HTML, and uid plus an android=1 flag are appended to the query.
            case R.id.enterBt:
                new MyWebView.Builder(getActivity())
                        .titleDefault("竞价搬家")
                        .progressBarHeight(0)
                        .showToolBar(false)
                        .toolbarColor(Color.parseColor("#ffffff"))
                        .updateTitleFromHtml(true)
                        .showUrl(false)
                        .titleSize(Utils.dip2px(getContext(), 17))
                        .setCustomAnimations(R.anim.activity_open_enter,
                                R.anim.activity_open_exit,
                                R.anim.activity_close_enter,
                                R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.service-portal.example/Public/bj/#/?uid=" + userId + "&android=1");
                break;
            // Opens another page path with the same uid and flag; here the title is not taken from
            // the HTML.
            case R.id.checkBt:
                new MyWebView.Builder(getActivity())
                        .progressBarHeight(0)
                        .toolbarColor(Color.parseColor("#ffffff"))
                        .showToolBar(false)
                        .updateTitleFromHtml(false)
                        .setCustomAnimations(R.anim.activity_open_enter,
                                R.anim.activity_open_exit,
                                R.anim.activity_close_enter,
                                R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.service-portal.example/Public/bj/#/xuqiu?uid=" + userId + "&android=1");
                break;
            // The publish button opens a third page path with a fixed default title.
            case R.id.fabuxuqiuBt:
                new MyWebView.Builder(getActivity())
                        .titleDefault("填写竞价")
                        .progressBarHeight(0)
                        .showToolBar(false)
                        .setCustomAnimations(R.anim.activity_open_enter,
                                R.anim.activity_open_exit,
                                R.anim.activity_close_enter,
                                R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.service-portal.example/Public/bj/#/jiben_xinxi?uid=" + userId + "&android=1");
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, so the id sent as the "data" extra is that
        // of the tapped row.
        startActivity(new Intent(context, ShoppingDetailedActivity.class)
                .putExtra("data", shoppingDetailsAdapter.getData().get(position).getId()));
    }

    @Override
    public void setPresenter() {
        // homePresenter is written to the static field, so the receiver always uses the presenter
        // of the most recently set-up instance.
        movePresenter = new MovePresenter(this, context);
        homePresenter = new HomePresenter(this, context);
        loginBuffPresenter = new LoginBuffPresenter(this, context);
    }

    @Override
    public void setMag(String mag) {

    }

    @Override
    public void loginMag(String mag) {
        ToastUtils.toastShow(context, mag, Toast.LENGTH_SHORT);
        startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> data, String type) {

    }

    @Override
    public void setData(List<MoveGsonBean.DataBean> data) {
        shoppingDetailsAdapter.setNewData(data);
    }

    @Override
    public void setLocation(String city, String stree) {
        // Worked case: with a stored City of "Abc" and a located city of "Abc City", indexOf finds
        // a match, so the located city is shown and requested, and its street is stored as area.
        // If the stored city does not appear in the located name, the stored city is used instead
        // and the area preference is cleared.
        String savedCity = SharedPrefsUtil.getValue(context, "City", "青岛");
        // Kept in the static field so ShoppingReceiver can put it in front of the chosen area.
        MoveFragment.city = city;
        // A non-empty area, set by ShoppingReceiver, skips the city check and requests orders by
        // area only; the receiver has already set the label.
        if (area.equals("")) {
            if (city.indexOf(savedCity) != -1) {
                tvAddaress.setText(city);
                movePresenter.initData("city", city);
                SharedPrefsUtil.putValue(context, "area", stree);
            } else {
                tvAddaress.setText(savedCity);
                movePresenter.initData("city", savedCity);
                SharedPrefsUtil.putValue(context, "area", "");

            }
        } else {
            movePresenter.initData("area", area);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding drops any chosen area, so the next show, which restarts location, returns to
        // city-level results.
        if (hidden) {
            area = "";
        } else {
            homePresenter.location();
        }
    }

    @Override
    public void onDestroyView() {
        // The static fields may point at another instance's view. They are cleared only if they
        // still belong to this one, so a newer instance keeps its references.
        if (tvAddaress == getView().findViewById(R.id.Tv_address_hade_shopping)) {
            tvAddaress = null;
            homePresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean data) {

    }

    /**
     * Static receiver with no fragment reference, so it works only through the static fields.
     */
    public static class ShoppingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // area is assigned before the null check, so it is stored even while no view exists.
            area = intent.getStringExtra("area");
            if (tvAddaress != null) {
                // The label shows city followed directly by area. For example, city "Abc City" and
                // area "North" display "Abc CityNorth".
                tvAddaress.setText(city + area);
                SharedPrefsUtil.putValue(context, "area", area);
                // Restarts location. Because area is now non-empty, setLocation then requests
                // orders by area.
                homePresenter.location();
            }
        }
    }
}
