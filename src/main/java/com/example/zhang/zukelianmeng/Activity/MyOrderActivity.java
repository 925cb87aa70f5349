/*
 * Shows the user's orders as four tabs over a ViewPager, with four category buttons above that
 * switch what the tabs mean. setbase builds one MyOrderFragment per tab, passing the tab index as
 * "type" and the current category as "mode", and TabVpAdpater ties the fragments and labels to the
 * pager. A button click rebuilds the tab labels for that category and, through data, rewrites the
 * arguments of the same four fragments with the new mode. reset returns every button to its
 * unselected look before the clicked one is highlighted. init must run before setbase and
 * onClickListener, since both use the views it looks up.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import com.example.zhang.zukelianmeng.Adapter.TabVpAdpater;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Fragment.MyOrderFragment;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

public class MyOrderActivity extends Base_Activity implements View.OnClickListener {
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private Button btnMove;
    private Button btnSince;
    private Button btnAbout;
    private Button btnBattle;
    private ArrayList<Fragment> fragments;
    /**
     * Category handed to the fragments at first build; "0" is also the mode the move button sends,
     * so the first tabs use that button's label order.
     */
    private String mode="0";
    /**
     * Static, so the flag is shared by all instances and reachable through the class name from
     * elsewhere.
     */
    public static boolean isJingjia;

    public static void setIsJingjia(boolean isJingjia) {
        MyOrderActivity.isJingjia = isJingjia;
    }

    @Override
    public void init() {
        tvTitle.setText("我的订单");
        tabLayout = (TabLayout) findViewById(R.id.Tab_myOredr);
        viewPager = (ViewPager) findViewById(R.id.Vp_myOredr);
        btnMove = (Button) findViewById(R.id.Btn_move_orderActivity);
        btnSince = (Button) findViewById(R.id.Btn_since_orderActivity);
        btnAbout = (Button) findViewById(R.id.Btn_about_orderActivity);
        btnBattle = (Button) findViewById(R.id.Btn_battle_orderActivity);
    }

    @Override
    public void setbase() {
        // Labels are All, In progress, Pending payment, Completed; a label's index becomes its
        // fragment's "type", e.g. Pending payment is type "2".
        final ArrayList<String> list=new ArrayList<>();
        list.add("全部");
        list.add("进行中");
        list.add("待支付");
        list.add("已完成");

        for (int i=0;i<list.size();i++){
            tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
        }
        fragments=new ArrayList<>();
        for (int i=0;i<list.size();i++){
            MyOrderFragment myOrderFragment=new MyOrderFragment();
            Bundle bundle=new Bundle();
            bundle.putString("type",String.valueOf(i));
            bundle.putString("mode",mode);
            myOrderFragment.setArguments(bundle);
            fragments.add(myOrderFragment);
        }
        TabVpAdpater tabVpAdpater=new TabVpAdpater(getSupportFragmentManager(), fragments, list);
        viewPager.setAdapter(tabVpAdpater);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Reuses the existing fragments instead of creating new ones, so the pager keeps the same four
     * instances; "type" is rebuilt from each position exactly as in setbase and only "mode"
     * changes.
     */
    private void data(String mode) {
        for (int i=0;i<fragments.size();i++){
            Bundle bundle=new Bundle();
            bundle.putString("type",String.valueOf(i));
            bundle.putString("mode",mode);
            fragments.get(i).setArguments(bundle);
        }
    }

    @Override
    public void onClickListener() {
        btnAbout.setOnClickListener(this);
        btnMove.setOnClickListener(this);
        btnSince.setOnClickListener(this);
        btnBattle.setOnClickListener(this);
    }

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
        return null;
    }

    @Override
    public int setview() {
        return R.layout.my_order_activity;
    }
    /**
     * Each branch clears the highlights with reset, highlights the clicked button, re-adds four
     * tab labels and pushes that button's mode: about "1", battle "3", move "0", since "4".
     */
    @Override
    public void onClick(View v) {
        ArrayList<String> list=new ArrayList<>();
        // Tabs are cleared before the switch; each of the four registered buttons has a case that
        // adds four tabs back.
        tabLayout.removeAllTabs();
        switch (v.getId()){
            case  R.id.Btn_about_orderActivity:
                reset();
                btnAbout.setBackgroundResource(R.drawable.order_type_btn);
                btnAbout.setTextColor(Color.parseColor("#fefefe"));
                // All, Pending payment, Moving, Completed: here index 1 is Pending payment, so
                // type "1" sits under a different label than in move mode, where index 1 is In
                // progress.
                list.add("全部");
                list.add("待支付");
                list.add("搬家中");
                list.add("已完成");
                for (int i=0;i<list.size();i++){
                    tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
                }
                data("1");
                break;
            case  R.id.Btn_battle_orderActivity:
                reset();
                btnBattle.setBackgroundResource(R.drawable.order_type_btn);
                btnBattle.setTextColor(Color.parseColor("#fefefe"));
                list.add("全部");
                list.add("待支付");
                list.add("进行中");
                list.add("已完成");
                for (int i=0;i<list.size();i++){
                    tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
                }
                data("3");
                break;
            case R.id.Btn_move_orderActivity:
                reset();
                btnMove.setBackgroundResource(R.drawable.order_type_btn);
                btnMove.setTextColor(Color.parseColor("#fefefe"));
                // Same label order as setbase builds, matching the default mode "0".
                list.add("全部");
                list.add("进行中");
                list.add("待支付");
                list.add("已完成");
                for (int i=0;i<list.size();i++){
                    tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
                }
                data("0");
                break;
            case R.id.Btn_since_orderActivity:
                reset();
                btnSince.setBackgroundResource(R.drawable.order_type_btn);
                btnSince.setTextColor(Color.parseColor("#fefefe"));
                list.add("全部");
                list.add("待支付");
                list.add("搬家中");
                list.add("已完成");
                for (int i=0;i<list.size();i++){
                    tabLayout.addTab(tabLayout.newTab().setText(list.get(i)));
                }
                data("4");
                break;
        }
    }
    /**
     * Puts all four buttons in the unselected state, plain drawable and grey #cccccc text; the
     * caller then paints only the chosen one with the selected drawable and #fefefe text.
     */
    public void reset(){
        btnMove.setBackgroundResource(R.drawable.order_type_x_btn);
        btnSince.setBackgroundResource(R.drawable.order_type_x_btn);
        btnAbout.setBackgroundResource(R.drawable.order_type_x_btn);
        btnBattle.setBackgroundResource(R.drawable.order_type_x_btn);
        btnMove.setTextColor(Color.parseColor("#cccccc"));
        btnSince.setTextColor(Color.parseColor("#cccccc"));
        btnAbout.setTextColor(Color.parseColor("#cccccc"));
        btnBattle.setTextColor(Color.parseColor("#cccccc"));
    }

}
