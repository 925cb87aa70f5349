/*
 * Shows a moving-service screen with three parts: a list of entries loaded through MovePresenter,
 * a scrolling announcement strip fetched over HTTP, and buttons that open the calculator, a city
 * picker or in-app web pages. The base activity's hooks split the setup. init finds the views,
 * setbase builds the adapter, creates both presenters, clears area and asks homePresenter for a
 * location, and onClickListener wires the clicks. onClickListener needs the adapter from setbase,
 * so it must run after it. setLocation decides whether the list is queried by city or by area, and
 * setData fills the adapter.
 */
package com.example.zhang.zukelianmeng.Activity;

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

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Adapter.ShoppingDetailsAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Bean.MarqueeBean;
import com.example.zhang.zukelianmeng.Bean.MoveGsonBean;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Interface.MoveConteract;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.Presenter.MovePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.loading.Utils;

import java.util.List;

public class ShoppingListActivity extends Base_Activity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, MoveConteract.View, HomeContract.View {
    private RecyclerView recyclerView;
    private ShoppingDetailsAdapter shoppingDetailsAdapter;
    private MarqueeView marqueeView;
    private RelativeLayout marqueeLayout;
    private MovePresenter movePresenter;
    /**
     * Static so the nested ShoppingReceiver can request a new location. Cleared in onDestroy.
     */
    private static HomePresenter homePresenter;
    /**
     * Static for the same reason; the receiver checks it for null before writing to it or using
     * homePresenter.
     */
    private static TextView tvAddaress;
    /**
     * Area received through a broadcast. Empty means no area filter, so setLocation queries by
     * city. Reset to empty in setbase and onPause.
     */
    private static String area = "";
    /**
     * Last city name passed to setLocation; the receiver puts it in front of the area when it
     * updates the address text.
     */
    private static String city;

    private TextView checkBt,enterBt;
    private Button button,fbxqBt;
    @Override
    public int setview() {
        return R.layout.shopping_list_activity;
    }

    @Override
    public void init() {

        tvTitle.setText("搬家服务");

        recyclerView = (RecyclerView) findViewById(R.id.Rv_shoppingDetails);
        // Vertical scrolling is turned off in this list's layout manager.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(layoutManager);

        button = (Button) findViewById(R.id.Btn_shoppingDetails);

        fbxqBt = (Button) findViewById(R.id.fabuxuqiuBt);

        marqueeLayout = (RelativeLayout) findViewById(R.id.marqueeLayout);
        marqueeView = (MarqueeView) findViewById(R.id.marquee);

        enterBt = (TextView) findViewById(R.id.enterBt);
        checkBt = (TextView) findViewById(R.id.checkBt);
    }

    @Override
    public void setbase() {
        shoppingDetailsAdapter = new ShoppingDetailsAdapter(R.layout.item_shopping_details);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.Ll_calculatir_hade_shopping);
        linearLayout.setOnClickListener(this);

        tvAddaress = (TextView) findViewById(R.id.Tv_address_hade_shopping);
        tvAddaress.setOnClickListener(this);

        // Shown by the adapter while it holds no rows, for example before setData runs or after it
        // delivers an empty list.
        View view = LayoutInflater.from(context).inflate(R.layout.empty_order, recyclerView, false);
        shoppingDetailsAdapter.setEmptyView(view);
        recyclerView.setAdapter(shoppingDetailsAdapter);
        // The presenters must exist before the location request below uses homePresenter.
        setPresenter();
        // Clears any area left by an earlier broadcast, so the first setLocation call queries by
        // city.
        area = "";
        homePresenter.location();

        //跑马灯
        OkGo.<String>post("http://www.service.example/index.php?m=api&c=HouseMoving&a=gonggao").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // The response body is parsed into MarqueeBean, and each data entry's content
                // becomes one marquee line.
                MarqueeBean marqueeBean = new Gson().fromJson(response.body(), MarqueeBean.class);
                List<String> infos = Stream.of(marqueeBean.getData()).map(MarqueeBean.DataBean::getContent).collect(Collectors.toList());
                marqueeView.startWithList(infos);
                // Starts again with the same lines, this time with the bottom-in and top-out
                // animations.
                marqueeView.startWithList(infos, R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        });

    }

    @Override
    public void onClickListener() {
        // Uses the adapter created in setbase, so setbase must have run first.
        shoppingDetailsAdapter.setOnItemClickListener(this);
        button.setOnClickListener(this);
        fbxqBt.setOnClickListener(this);

        marqueeLayout.setOnClickListener(this);
        enterBt.setOnClickListener(this);
        checkBt.setOnClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, ShoppingDetailedActivity.class);
        // The tapped row's id is passed as the "data" extra, so the detail screen knows which
        // entry to show.
        intent.putExtra("data", shoppingDetailsAdapter.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Read on every click. It is empty when no user id is saved, and that empty value then
        // goes into the web page query strings as uid.
        String userId = SharedPrefsUtil.getValue(context, "USERID", "");
        switch (v.getId()) {
            case R.id.Tv_address_hade_shopping:
                Intent intent = new Intent(context, ScreenAddressCityActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            // The header row and the bottom button both open the calculator.
            case R.id.Ll_calculatir_hade_shopping:
            case R.id.Btn_shoppingDetails:
                Intent intent1 = new Intent(this, CalculatorActivity.class);
                startActivity(intent1);
                break;

            case R.id.fabuxuqiuBt:
                new MyWebView.Builder(this)
                        .titleDefault("填写竞价")
                        .progressBarHeight(0)
                        .showToolBar(false)
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.service.example/Public/bj");
                break;

            // The entry button and the announcement strip open the same page, passing the user id
            // and android=1.
            case R.id.enterBt:
            case R.id.marqueeLayout:
                new MyWebView.Builder(this)
                        .titleDefault("竞价搬家")
                        .progressBarHeight(0)
                        .showToolBar(false)
                        .toolbarColor(Color.WHITE)
                        .updateTitleFromHtml(true)
                        .showUrl(false)
                        .titleSize(Utils.dip2px(this, 17))
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.service.example/Public/bj/#/?uid="+userId+"&android=1");
                break;

            case R.id.checkBt:
                new MyWebView.Builder(this)
                        .progressBarHeight(0)
                        .toolbarColor(Color.WHITE)
                        .showToolBar(false)
                        .updateTitleFromHtml(false)
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit, R.anim.activity_close_enter, R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.service.example/Public/bj/#/xuqiu?uid="+userId+"&android=1");
                break;
        }
    }

    @Override
    public void setLocation(String cityName, String area) {
        // The saved city, with a fixed default when none is stored.
        String city = SharedPrefsUtil.getValue(context, "City", "青岛");
        ShoppingListActivity.city = cityName;
        // With no area chosen, the located cityName is used only if it contains the saved city.
        // For example, saved "X" and located "X City" shows and queries "X City". A located name
        // that does not contain it falls back to the saved city.
        if (ShoppingListActivity.area.equals("")) {
            if (cityName.indexOf(city) != -1) {
                tvAddaress.setText(cityName);
                movePresenter.initData("city", cityName);
            } else {
                tvAddaress.setText(city);
                movePresenter.initData("city", city);
            }
        } else {
            // An area set by ShoppingReceiver takes priority. The list is queried by area, and the
            // address text keeps what the receiver wrote.
            movePresenter.initData("area", ShoppingListActivity.area);
        }
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> list, String type) {

    }

    @Override
    public void setPresenter() {
        movePresenter = new MovePresenter(this, context);
        homePresenter = new HomePresenter(this, context);
    }

    @Override
    public void setData(List<MoveGsonBean.DataBean> data) {
        // Replaces the adapter's rows with the new list.
        shoppingDetailsAdapter.setNewData(data);
    }

    @Override
    public void setMag(String info) {

    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the chosen area when leaving the screen, so the next setLocation call without a
        // new broadcast queries by city.
        area = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static references only if they still point at this instance's view, so a
        // newer instance that replaced them keeps its own.
        if (tvAddaress == findViewById(R.id.Tv_address_hade_shopping)) {
            tvAddaress = null;
            homePresenter = null;
        }
    }

    /**
     * Receives a chosen area. It updates the screen only while a live instance has set tvAddaress.
     */
    public static class ShoppingReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Stored before the null check, so a later setLocation call can filter by it.
            area = intent.getStringExtra("area");
            if (tvAddaress != null) {
                tvAddaress.setText(city + area);
                // Requests a fresh location. When setLocation runs with a non-empty area, it
                // queries by that area.
                homePresenter.location();
            }
        }
    }
}
