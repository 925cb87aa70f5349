/*
 * Runs the main home screen: an image banner, a scrolling announcement line, a paged house list
 * with pull-to-refresh and load-more, a city picker, and shortcuts to search, shopping, selection
 * lists and a web page. setBase creates the three presenters, asks for banner data, attaches the
 * list adapter and requests the location. setLocation then stores the city, resets page to 0 and
 * asks homePresenter.selected for the first page, whose result reaches sethouseData and is
 * appended. The page field is the state shared by refresh, load-more, city choice and location,
 * and the "City" entry in SharedPrefsUtil carries the city between screens. Two direct OkGo
 * requests fill the announcement line and the yifabu label.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.Holder;
import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.example.zhang.zukelianmeng.Activity.SearchActivity;
import com.example.zhang.zukelianmeng.Activity.SelectedListActivity;
import com.example.zhang.zukelianmeng.Activity.ShoppingActivity;
import com.example.zhang.zukelianmeng.Adapter.HomeAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.Bean.AdvertisementGsonBean;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Bean.MarqueeBean;
import com.example.zhang.zukelianmeng.Bean.YFBBean;
import com.example.zhang.zukelianmeng.Dialog.AddressChoiceDialog;
import com.example.zhang.zukelianmeng.Interface.AdvertisementContract;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Presenter.AdvertisementPresenter;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.DensityUtils;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.SpaceItemDecoration;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.Util.ViewUtil;
import com.example.zhang.zukelianmeng.View.FullyLinearLayoutManager;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.sunfusheng.marqueeview.MarqueeView;
import com.yanzhenjie.loading.Utils;

import java.util.ArrayList;
import java.util.List;

/**首页
 */
public class HomeFragment extends Base_Fragment implements View.OnClickListener, HomeContract.View,
        HomeAdapter.OnItemClickLitener, AdvertisementContract.View, LoginBuffConteact.View {
    private HomePresenter homePresenter;
    private RecyclerView recyclerView;
    private HomeAdapter  homeAdapter;
    private TextView     tvSelected;
    private TextView     tvRelease;
    private RelativeLayout     rlSelected;
    private ConvenientBanner   convenientBanner;
    private AdvertisementPresenter advertisementPresenter;
    private LinearLayout           llSearch;
    private TextView               tvCity;
    /**
     * Page index passed to homePresenter.selected. It is set to 0 on refresh, on a city choice and
     * on a new location, and raised by one on each load-more.
     */
    private int                 page          = 0;
    private SmartRefreshLayout  smartRefreshLayout;
    /**
     * Recreated on every tap of the city label or the city icon.
     */
    private AddressChoiceDialog dialog;
    private ImageView           selectCity;
    private TextView            tvShopping;
    private LoginBuffPresenter  loginBuffPresenter;
    private MarqueeView marqueeView;
    private RelativeLayout marqueeLayout;
    private TextView yifabu;

    @Override
    public int setview() {
        return R.layout.home_fragment;
    }

    @Override
    public void init(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.Rv_home);
        recyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
        // Puts a spacing of 26 dp, converted to pixels for the current screen density, between
        // list items.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 26)));
        tvSelected = (TextView) view.findViewById(R.id.Tv_selected_home);
        tvRelease = (TextView) view.findViewById(R.id.Tv_release);
        rlSelected = (RelativeLayout) view.findViewById(R.id.Rl_selected_home);
        convenientBanner = (ConvenientBanner) view.findViewById(R.id.Vp_home);
        llSearch = (LinearLayout) view.findViewById(R.id.Ll_search_home);
        tvCity = (TextView) view.findViewById(R.id.Tv_city_home);
        selectCity = (ImageView) view.findViewById(R.id.select_city);
        tvShopping = (TextView) view.findViewById(R.id.Tv_shopping_home);
        smartRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.Sl_home);
        marqueeLayout = (RelativeLayout) view.findViewById(R.id.marqueeLayout);
        marqueeView = (MarqueeView) view.findViewById(R.id.marquee);
        yifabu = (TextView) view.findViewById(R.id.yifabu);

        ViewUtil.addDefaultScreenArea(tvRelease,50,50,50,50);


    }

    @Override
    protected void onClickListener() {
        tvSelected.setOnClickListener(this);
        tvRelease.setOnClickListener(this);
        // homeAdapter is created in setBase, so this registration needs setBase to have run first.
        homeAdapter.setOnItemClickLitener(this);
        rlSelected.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        selectCity.setOnClickListener(this);
        llSearch.setOnClickListener(this);
        tvShopping.setOnClickListener(this);
        marqueeLayout.setOnClickListener(this);
    }

    @Override
    protected void setBase() {

        setPresenter();
        advertisementPresenter.data("1");
        // The adapter is created before homePresenter.location() so that it exists when the
        // location callback requests a page whose result is appended to homeAdapter.
        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);
        homePresenter.location();
        smartRefreshInit();
        OkGo.post("http://www.housing-app.example/index.php?m=api&c=HouseMoving&a=gonggao").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
               // Parses the body as MarqueeBean and keeps only each entry's content string, in
               // order, as the lines of the marquee.
               List<String> list = Stream.of(new Gson().fromJson(response.body(), MarqueeBean.class).getData()).map(MarqueeBean.DataBean::getContent).collect(Collectors.toList());
                marqueeView.startWithList(list);
                marqueeView.startWithList(list, R.anim.anim_bottom_in, R.anim.anim_top_out);
            }
        });

        OkGo.post("http://housing-app.example/index.php?m=api&c=Show&a=advertisement_list").execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
              // The body is parsed as YFBBean, and only its data2 text is used, shown in the
              // yifabu label.
              YFBBean advertisement = new Gson().fromJson(response.body(), YFBBean.class);
                yifabu.setText(advertisement.getData2());
            }
        });
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Tv_selected_home:
            case R.id.marqueeLayout:
                // Both the selection text and the announcement line open the same web page. The
                // stored user id goes into the uid query value and is empty when none is stored,
                // so USERID "42" gives "?uid=42&android=1".
                String userid = SharedPrefsUtil.getValue(context, "USERID","");
                new MyWebView.Builder(getActivity())
                        .titleDefault("竞价搬家")
                        .progressBarHeight(0)
                        .showToolBar(false)
                        .toolbarColor(Color.WHITE)
                        .updateTitleFromHtml(true)
                        .showUrl(false)
                        .titleSize(Utils.dip2px(getContext(), 17.0f))
                        .setCustomAnimations(R.anim.activity_open_enter,R.anim.activity_open_exit,R.anim.activity_close_enter,R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.housing-app.example/Public/bj/#/?uid="+userid+"&android=1");
                break;
            case R.id.Tv_release:
                // The presenter answers through loginBuff, which only shows a toast, or through
                // loginMag, which shows the message and opens LoginActivity.
                loginBuffPresenter.loginBuffInit();

                break;
            case R.id.Rl_selected_home:
                Intent intent=new Intent(context, SelectedListActivity.class);
                // An empty string is passed, so SelectedListActivity receives the "type" extra
                // present but blank.
                intent.putExtra("type","");
                startActivity(intent);
                break;
            case R.id.select_city:
            case R.id.Tv_city_home:
                // An empty label means setLocation has not filled it yet, so the user gets a toast
                // and no dialog.
                if (tvCity.getText().toString().equals("")) {
                    ToastUtils.toastShow(context, "定位中请稍后", Toast.LENGTH_SHORT);
                   return;
                }
                dialog = new AddressChoiceDialog(context);
                // After a choice, the city is read back from "City" (default "青岛市"), the list is
                // cleared and page 0 is requested again, so entries for the old city are not mixed
                // in.
                dialog.setClickListener(() -> {
                    String city = SharedPrefsUtil.getValue(context, "City", "青岛市");
                    tvCity.setText(city);
                    homeAdapter.setListClear();
                    page = 0;
                    homePresenter.selected(page);
                });
                dialog.show();

                break;
            case R.id.Ll_search_home:
                startActivity(new Intent(context, SearchActivity.class));
                break;
            case R.id.Tv_shopping_home:
                startActivity(new Intent(context, ShoppingActivity.class));
                break;
        }
    }

    @Override
    public void setPresenter() {
        homePresenter = new HomePresenter(this, context);
        advertisementPresenter = new AdvertisementPresenter(this);
        loginBuffPresenter = new LoginBuffPresenter(this, context);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean dataBean) {
        // The returned dataBean is not read, and this path only shows a fixed toast.
        ToastUtils.toastShow(context, "请切换到房东身份", Toast.LENGTH_SHORT);
    }

    @Override
    public void loginMag(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
        startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void setData(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setMag(String msg) {

    }

    @Override
    public void setCarouselData(List<AdvertisementGsonBean.DataBean> list) {
        // Only the image path of each entry is kept. VoHolder joins each path to the site root
        // before loading it.
        List<String> images = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            images.add(list.get(i).getImage());
        }
        convenientBanner.setPages(() -> new VoHolder(), images);
        // The two drawables are the indicators for unfocused and focused pages, in that order.
        convenientBanner.setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused});
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> list, String type) {
        // The same callback serves both refresh and load-more, so both indicators are stopped
        // here. New entries are appended rather than replacing the list, which is why refresh and
        // a city change clear the adapter first. type is not used.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        homeAdapter.addAll(list);
    }

    @Override
    public void setLocation(String city, String district) {
        // Stores the city for onHiddenChanged and for HomeAgentFragment, then restarts paging at
        // 0. district is not used.
        SharedPrefsUtil.putValue(context, "City", city);
        tvCity.setText(city);
        page = 0;
        homePresenter.selected(page);
    }

    @Override
    public void onItemClick(View view, int position) {

        // The position indexes the adapter's current list, which grows with each load-more. The
        // house id is passed to DetailsActivity as "id".
        HomeGsonBean.DataBean dataBean = homeAdapter.getList().get(position);
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("id", dataBean.getId());
        startActivity(intent);
    }


    /**
     * Banner page holder. createView builds one stretched ImageView and UpdateUI loads the page's
     * image into that same view, so UpdateUI relies on createView having run on this holder.
     */
    public class VoHolder implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // The image paths collected in setCarouselData are treated as relative to the site
            // root and joined to it here.
            Picasso.with(context).load("http://www.housing-app.example/" + data).into(imageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages advance every 5000 ms while the fragment is resumed. onPause stops this, so the
        // banner does not turn while the fragment is paused.
        convenientBanner.startTurning(5000);
    }

    @Override
    public void onPause() {
        super.onPause();
        convenientBanner.stopTurning();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the label is refreshed from "City", which HomeAgentFragment also
        // writes. The list itself is not reloaded here.
        if (!hidden) {
            String city = SharedPrefsUtil.getValue(context, "City", "青岛市");
            tvCity.setText(city);
        }
    }

    /**
     * Refresh clears the list and reloads page 0, and load-more asks for the next page. For
     * example, after pages 0 and 1 have loaded, page is 1, so load-more requests 2, and a refresh
     * drops back to 0 with an empty list.
     */
    private void smartRefreshInit() {
        smartRefreshLayout.setOnRefreshListener(refreshlayout -> {
            homeAdapter.setListClear();
            page = 0;

            homePresenter.selected(page);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshlayout -> {
            page++;
            homePresenter.selected(page);
        });
    }
}
