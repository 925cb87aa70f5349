/*
 * Shows the user's houses under three tabs (all, listed and delisted), each backed by its own
 * MyHouseFragment in one shared container. setbase builds the three fragments once and shows the
 * first. onClick first clears every tab indicator through coler, then turns on the ones for the
 * chosen tab and swaps in the fragment at the matching index through FragmentUtils. The index
 * order in fragments must match the order of the click cases.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Fragment.MyHouseFragment;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.FragmentUtils;

import java.util.ArrayList;

/*
 *  描述：    我的房源
 */

public class MyHouseActivity extends Base_Activity implements View.OnClickListener {


    private LinearLayout llWgole;//全部
    private LinearLayout llDisplay;//已上架
    private LinearLayout llComplete;//已下架
    private MyHouseFragment myHouseFragment;
    private FragmentUtils fragmentUtils;
    private ArrayList<Fragment> fragments;
    /**
     * Each tab has a Y view that is made visible when the tab is selected. It also has an X view
     * that is made visible while another tab is selected.
     */
    private View wholeY;//全部
    private View wholeX;//全部下边横线
    private View displayY;//上架
    private View displayX;//上架
    private View completeY;//下架
    private View completeX;//下架

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public int setview() {
        return R.layout.my_house_activity;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void init() {

        tvTitle.setText("我的房源 ");

        llWgole = (LinearLayout) findViewById(R.id.Ll_whole_myHouse);
        llDisplay = (LinearLayout) findViewById(R.id.Ll_display_myHouse);
        llComplete = (LinearLayout) findViewById(R.id.Ll_complete_myHouse);

        wholeY = findViewById(R.id.View_wholeY_myHouse);
        wholeX = findViewById(R.id.View_wholeX_myHouse);
        displayY = findViewById(R.id.View_displayY_myHouse);
        displayX = findViewById(R.id.View_displayX_myHouse);
        completeY = findViewById(R.id.View_completeY_myHouse);
        completeX = findViewById(R.id.View_completeX_myHouse);

    }

    @Override
    public void setbase() {
        fragmentUtils = new FragmentUtils(savedInstanceState,getSupportFragmentManager());
        fragments = new ArrayList<>();
        // Three fragments are made with type = i - 1, so the all, listed and delisted tabs get -1,
        // 0 and 1 in that order.
        for (int i = 0; i <3 ; i++) {
            myHouseFragment = new MyHouseFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type",i-1);
            myHouseFragment.setArguments(bundle);
            fragments.add(myHouseFragment);
        }
        // The first tab is shown at start. The indicator views are not touched here, so their
        // starting state comes from the layout.
        fragmentUtils.hsfrgment(fragments.get(0),R.id.Fr_myHouse);
    }

    /**
     * Hides all six indicator views so that each click case only has to switch on the three that
     * fit its tab.
     */
    public void coler(){
        wholeY.setVisibility(View.GONE);
        wholeX.setVisibility(View.GONE);
        displayY.setVisibility(View.GONE);
        displayX.setVisibility(View.GONE);
        completeY.setVisibility(View.GONE);
        completeX.setVisibility(View.GONE);
    }

    @Override
    public void onClickListener() {
        llWgole.setOnClickListener(this);
        llDisplay.setOnClickListener(this);
        llComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // For example, choosing all shows wholeY plus displayX and completeX, leaving the
            // other two tabs with their unselected marker.
            case R.id.Ll_whole_myHouse:

                coler();
                wholeY.setVisibility(View.VISIBLE);
                displayX.setVisibility(View.VISIBLE);
                completeX.setVisibility(View.VISIBLE);

                fragmentUtils.hsfrgment(fragments.get(0),R.id.Fr_myHouse);

                break;
            case R.id.Ll_display_myHouse:
                coler();
                displayY.setVisibility(View.VISIBLE);
                wholeX.setVisibility(View.VISIBLE);
                completeX.setVisibility(View.VISIBLE);

                fragmentUtils.hsfrgment(fragments.get(1),R.id.Fr_myHouse);

                break;
            case R.id.Ll_complete_myHouse:
                coler();
                wholeX.setVisibility(View.VISIBLE);
                displayX.setVisibility(View.VISIBLE);
                completeY.setVisibility(View.VISIBLE);

                fragmentUtils.hsfrgment(fragments.get(2),R.id.Fr_myHouse);

                break;
        }
    }
}
