/*
 * Service-shop screen that shows a ShoppingRvAdapter in a two-column grid, with no click handling
 * of its own.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.zhang.zukelianmeng.Adapter.ShoppingRvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;

public class ShoppingActivity extends Base_Activity {
    //外面一层的RecyclerView
    private RecyclerView recyclerView;

    @Override
    public void init() {
        tvTitle.setText("服务商城");

        recyclerView = (RecyclerView) findViewById(R.id.Rv_shopping);
        // The 2 is the number of columns.
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
    }

    @Override
    public void setbase() {
        recyclerView.setAdapter(new ShoppingRvAdapter());
    }

    @Override
    public void onClickListener() {

    }

    @Override
    public int setview() {
        return R.layout.shopping_activity;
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
}
