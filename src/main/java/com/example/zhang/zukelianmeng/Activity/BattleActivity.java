/*
 * Order list screen with three tabs, each backed by its own MyOrderFragment in a ViewPager. Each
 * fragment receives its tab index as the "type" argument and the shared mode value. TabLayout is
 * then tied to the pager so swiping and tab taps stay in step.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.example.zhang.zukelianmeng.Adapter.TabVpAdpater;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Fragment.MyOrderFragment;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

public class BattleActivity extends Base_Activity {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;
    /**
     * Passed unchanged to every fragment as the "mode" argument.
     */
    private String mode = "0";

    @Override
    public int setview() {
        return R.layout.activity_battle;
    }

    @Override
    public void init() {
        tvTitle.setText("我的订单");
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewpager);

    }

    @Override
    public void setbase() {

        // 设置Tab上的标题
        ArrayList<String> title = new ArrayList<>();
        title.add("全部");
        title.add("进行中");
        title.add("已完成");
        for (int i = 0; i < title.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(title.get(i)));
        }
        fragments = new ArrayList<>();
        // Built with the same count and order as the titles, so fragment i receives type
        // String.valueOf(i). The first tab gets "0", the second "1" and the third "2".
        for (int i = 0; i < title.size(); i++) {
            MyOrderFragment fragment = new MyOrderFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", String.valueOf(i));
            bundle.putString("mode", mode);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }
        TabVpAdpater vpAdpater = new TabVpAdpater(getSupportFragmentManager(), fragments, title);
        viewPager.setAdapter(vpAdpater);
        // Links tab selection and page swiping in both directions.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void onClickListener() {

    }

    @Override
    public boolean getStatusBar() {
        return true;

    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }
}
