/*
 * Shows a list of CleanBean items for a city or district and opens the detail screen for a tapped
 * item. setbase builds the adapter, creates both presenters, clears any stored district and asks
 * homePresenter for a location. The HomeContract callback setLocation then queries cleanPresenter
 * by city or by area, and setData replaces the list. The static fields city, area, tvAddaress and
 * homePresenter are shared with ShoppingReceiver, which stores a picked district and, while a
 * screen is open, relabels it and reruns the location request.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Adapter.CleanAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.CleanBean;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Interface.CleanConteract;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Presenter.CleanPresenter;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;

import java.util.List;

public class CleanListActivity extends Base_Activity implements BaseQuickAdapter.OnItemClickListener, View.OnClickListener, HomeContract.View, CleanConteract.View {

    private RecyclerView recyclerView;
    private CleanAdapter shoppingDetailsAdapter;
    /**
     * Read from the launching intent and passed unchanged as the third argument of every initData
     * call.
     */
    private String iType;
    // Static so that ShoppingReceiver can update the screen
    private static String city;
    private CleanPresenter cleanPresenter;
    private static HomePresenter homePresenter;
    private static TextView tvAddaress;
    /**
     * An empty value selects the city query in setLocation, and anything else selects the area
     * query; setbase and onPause reset it.
     */
    private static String area = "";


    @Override
    public int setview() {
        return R.layout.clean_list_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("租生活");
        recyclerView = (RecyclerView) findViewById(R.id.Rv_shoppingDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setbase() {
        iType = getIntent().getStringExtra("iType");
        shoppingDetailsAdapter = new CleanAdapter(R.layout.item_shopping_details);
        tvAddaress = (TextView) findViewById(R.id.Tv_address_hade_shopping);
        tvAddaress.setOnClickListener(this);
        // Inflated against recyclerView but not attached, so the adapter can show it whenever the
        // list holds no items.
        View empty = LayoutInflater.from(context).inflate(R.layout.empty_order, recyclerView, false);
        shoppingDetailsAdapter.setEmptyView(empty);
        recyclerView.setAdapter(shoppingDetailsAdapter);
        // Must run before homePresenter.location() below, which would otherwise hit a null
        // presenter.
        setPresenter();
        // A district picked while no list was open is not this screen's.
        area = "";
        homePresenter.location();
    }

    @Override
    public void onClickListener() {
        shoppingDetailsAdapter.setOnItemClickListener(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // An area stored by the receiver therefore steers only the queries made before this screen
        // is next paused; later lookups fall back to the city.
        area = "";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer screen may hold the static fields by now; only this screen's are cleared.
        if (tvAddaress == findViewById(R.id.Tv_address_hade_shopping)) {
            tvAddaress = null;
            homePresenter = null;
        }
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
    public void setMag(String mag) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(context, CleanDetailedActivity.class);
        // The position indexes the adapter's current data, so the id sent under "data" belongs to
        // the tapped row.
        intent.putExtra("data", shoppingDetailsAdapter.getData().get(position).getId());
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Tv_address_hade_shopping:
                Intent intent = new Intent(context, ScreenAddressCityActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setLocation(String city, String district) {
        // The saved "City" preference falls back to "青岛" when nothing is stored.
        String address = SharedPrefsUtil.getValue(context, "City", "青岛");
        // Although written through this, the field is static, so the receiver can use it when
        // building its label.
        this.city = city;
        // For example, a located "青岛市" with the saved "青岛" gives indexOf 0, so the label and the
        // query both use "青岛市".
        if (area.equals("")) {
            // If the located city contains the saved city name, the located city is queried.
            // If not, the saved city (default "青岛") is shown and queried instead.
            if (city.indexOf(address) != -1) {
                tvAddaress.setText(city);
                cleanPresenter.initData("city", city, iType);
            } else {
                tvAddaress.setText(address);
                cleanPresenter.initData("city", address, iType);
            }
        } else {
            // The label is left alone here because the receiver has already set it to city plus
            // area.
            cleanPresenter.initData("area", area, iType);
        }
    }

    @Override
    public void setPresenter() {
        cleanPresenter = new CleanPresenter(this, context);
        // Each new screen replaces the static presenter that the receiver calls.
        homePresenter = new HomePresenter(this, context);
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> data, String type) {
    }

    @Override
    public void setData(List<CleanBean.DataBean> list) {
        // Replaces the whole list rather than appending; an empty list brings up the empty view.
        shoppingDetailsAdapter.setNewData(list);
    }

    public static class ShoppingReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            area = intent.getStringExtra("area");
            // tvAddaress is only set while a list screen is open. Otherwise the broadcast only stores
            // the area, which the next list screen clears in setbase.
            if (tvAddaress != null) {
                // With city "青岛市" and area "市南区", the label reads "青岛市市南区"; the following
                // location() call then queries by that area, since area is no longer empty.
                tvAddaress.setText(city + area);
                homePresenter.location();
            }
        }
    }
}
