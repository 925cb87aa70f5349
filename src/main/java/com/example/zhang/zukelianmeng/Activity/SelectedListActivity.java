/*
 * Shows a paged list of house listings loaded through HomePresenter and filtered by a keyword from
 * the launching intent, a filter dialog and an area and address delivered by broadcast. The filter
 * values live in static fields so the static nested SelectedListReceiver can change them and run
 * the query again, and onDestroy puts them back to their defaults. Each fresh query (first load,
 * pull-to-refresh, new filter, new address) clears the adapter, resets page to 0 and passes "1" as
 * the first argument. Load-more increments page and passes "2", and sethouseData appends whatever
 * comes back.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Adapter.HomeAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Dialog.ScreenDialog;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.DensityUtils;
import com.example.zhang.zukelianmeng.Util.SpaceItemDecoration;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.View.EmptyRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.List;

public class SelectedListActivity extends Base_Activity implements HomeContract.View, HomeAdapter.OnItemClickLitener, View.OnClickListener, ScreenDialog.OnScreenListener {
    private EmptyRecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Static so the static receiver can clear it; it refers to the adapter made by the most recent
     * setbase call.
     */
    private static HomeAdapter homeAdapter;

    private static HomePresenter homePresenter;

    private TextView tvPrompt;

    /**
     * Static for the same reason: the receiver writes the chosen address into it.
     */
    private static TextView tvAddress;
    //区域
    private static String arge = "";
    //关键字
    private static String keyword = "";
    //页码
    private static int page = 0;
    //地址
    private static String address = "";
    //租金类型
    private static String sType = "";
    //价格最大值
    private static int sPriceMax = 999999;
    //价格最小值
    private static int sPriceMin = 0;
    //房屋方向
    private static String sDirection = "";
    //面积最大
    private static int sSizeMax = 999999;
    //面积最小
    private static int sSizeMin = 0;
    //筛选
    private TextView tvScreen;
    /**
     * Only ever written here by onDestroy, which clears it.
     */
    private static String code;
    //筛选弹出层
    private ScreenDialog screenDialog;

    @Override
    public void init() {
        tvTitle.setText("精选房源");
        recyclerView = (EmptyRecyclerView) findViewById(R.id.Rv_selected);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(this,34)));
        View emptyView = findViewById(R.id.Empty_selectedList);
        recyclerView.setEmptyView(emptyView);
        tvScreen = (TextView)findViewById(R.id.Tv_screen_selected);
        tvAddress = (TextView) findViewById(R.id.Tv_address_selectedList);
        smartRefreshLayout = (SmartRefreshLayout)findViewById(R.id.Sl_selectedList);
        tvPrompt = (TextView)findViewById(R.id.Tv_prompt_selectedList);
    }

    @Override
    public void setbase() {
        Intent intent = getIntent();
        if(intent!=null) {
            keyword = intent.getStringExtra("type");
        }

        homeAdapter = new HomeAdapter();
        recyclerView.setAdapter(homeAdapter);
        setPresenter();
        smartRefreshInit();
        // First load with page 0 and the default ranges, so the price and size bounds go out as
        // the strings "0" and "999999".
        homePresenter.houseData("1",arge, keyword,page,address,"", sType, String.valueOf(sPriceMin), String.valueOf(sPriceMax), sDirection, String.valueOf(sSizeMin), String.valueOf(sSizeMax));
        homePresenter.location();
        // onClickListener registers a listener on screenDialog and homeAdapter, so it depends on
        // setbase having created both.
        screenDialog = new ScreenDialog(this);
    }

    @Override
    public void onClickListener() {
        homeAdapter.setOnItemClickLitener(this);
        tvScreen.setOnClickListener(this);
        screenDialog.setOnScreenListener(this);
        tvAddress.setOnClickListener(this);
    }

    @Override
    public void setPresenter() {
        homePresenter = new HomePresenter(this,context);
    }


    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> list, String type) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadmore();
        homeAdapter.addAll(list);
        if(type.equals("1")) {
            tvPrompt.setVisibility(View.VISIBLE);
        }else {
            tvPrompt.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMag(String msg) {
        ToastUtils.toastShow(context,msg,Toast.LENGTH_SHORT);
    }

    private void smartRefreshInit(){
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Clearing before the reload keeps the refreshed page from being appended after
                // stale rows.
                homeAdapter.setListClear();
                page = 0;
                homePresenter.houseData("1", arge, keyword,page, address,"", sType, String.valueOf(sPriceMin), String.valueOf(sPriceMax), sDirection, String.valueOf(sSizeMin), String.valueOf(sSizeMax));
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is incremented before the request, so after the first load (page 0) the
                // first load-more asks for page 1.
                page++;
                homePresenter.houseData("2",arge, keyword,page, address,"", sType, String.valueOf(sPriceMin), String.valueOf(sPriceMax), sDirection, String.valueOf(sSizeMin), String.valueOf(sSizeMax));
            }
        });
    }

    @Override
    public void setLocation(String city, String district) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's list.
        HomeGsonBean.DataBean dataBean = homeAdapter.getList().get(position);
        Intent intent = new Intent(this, DetailsActivity.class);
        intent.putExtra("id",dataBean.getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Tv_screen_selected:
                screenDialog.show();
                break;
            case R.id.Tv_address_selectedList:
                    // Opens the city picker with the int extra "type" set to 1.
                    Intent intent = new Intent(this, ScreenAddressCityActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                break;
        }
    }

    @Override
    public void screenListener(String type, int priceMax, int priceMin, String direction, int sizeMax, int sizeMin) {
        // Stores the dialog's values so that later refreshes, load-more and receiver reloads reuse
        // the same filters.
        sType = type;
        sPriceMax = priceMax;
        sPriceMin = priceMin;
        sDirection = direction;
        sSizeMax = sizeMax;
        sSizeMin = sizeMin;
        page = 0;
        homeAdapter.setListClear();
        homePresenter.houseData("1",arge,keyword,page,address,"", sType, String.valueOf(sPriceMin), String.valueOf(sPriceMax), direction, String.valueOf(sSizeMin), String.valueOf(sSizeMax));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        address = "";
        sType = "";
        sPriceMax = 999999;
        sPriceMin = 0;
        sDirection = "";
        sSizeMax = 999999;
        sSizeMin = 0;
        tvAddress.setText("");
        code = "";
        page = 0;
        keyword = "";
        arge = "";
    }

    /**
     * Reaches the list only through the static fields. It reads the "address" and "area" extras,
     * shows the address, and reloads from page 0 with the current keyword and filters.
     */
    public static class SelectedListReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            homeAdapter.setListClear();
            address = intent.getStringExtra("address");
            arge = intent.getStringExtra("area");
            tvAddress.setText(address);
            page = 0;
            homePresenter.houseData("1",arge, keyword,page, address,"", sType, String.valueOf(sPriceMin), String.valueOf(sPriceMax), sDirection, String.valueOf(sSizeMin), String.valueOf(sSizeMax));
        }
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public int setview() {
        // The layout must contain every view id that init looks up.
        return R.layout.selected_list_activity;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }
}
