/*
 * Shows the districts of a city chosen in ScreenAddressCityActivity and reports the pick by
 * broadcast. setbase reads the list passed as "cityList", puts an unrestricted entry with id "-1"
 * in front of it and hands it to the adapter. A tap broadcasts action "selectAddress" with the
 * tapped entry's name as "address" and the parent city name as "area", then closes this screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhang.zukelianmeng.Adapter.ScreenAddressCityAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.AddressBean;
import com.example.zhang.zukelianmeng.Presenter.AddressPresenter;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

public class ScreenAddressAreaActivity extends Base_Activity implements ScreenAddressCityAdapter.OnItemClickListener{

    private RecyclerView recyclerView;
    private AddressPresenter addressPresenter;
    /**
     * The parent city name from the "city" extra, sent back unchanged with every selection.
     */
    private String area;
    private ScreenAddressCityAdapter screenAddressCityAdapter;
    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }

    @Override
    public int setview() {
        return R.layout.screen_address_city_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("选择位置");
        recyclerView=findViewById(R.id.Rv_screenAddressCity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setbase() {
        ArrayList<AddressBean> cityList = (ArrayList<AddressBean>) getIntent().getSerializableExtra("cityList");
        // Inserted at index 0, so every district moves down one position and a tap on the first
        // row sends the unrestricted entry's name.
        cityList.add(0,new AddressBean("不限","-1"));
        area = getIntent().getStringExtra("city");
        screenAddressCityAdapter = new ScreenAddressCityAdapter();
        recyclerView.setAdapter(screenAddressCityAdapter);
        screenAddressCityAdapter.setList(cityList);
    }

    @Override
    public void onClickListener() {
        screenAddressCityAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClickListener(int position, View view) {
        // Looks up the tapped row by position in the adapter's list, which includes the entry
        // added in setbase.
        AddressBean addressBean = screenAddressCityAdapter.getList().get(position);
        String city = addressBean.getCity();
        Intent intent = new Intent();
        intent.setAction("selectAddress");
        intent.putExtra("address",city);
        intent.putExtra("area",area);
        sendBroadcast(intent);
        activityFinsh();
    }
}
