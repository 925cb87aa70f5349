/*
 * Settings screen with three fixed text rows and a footer view, where the footer asks
 * SetUpPresenter to sign out. When the presenter reports back through setMag, the activity shows
 * the message, stores "Identity" as "0", broadcasts the action "homeReceiver" with home set to
 * "1", and closes. Tapping row 0 opens password change and row 1 opens the about screen, while the
 * version row does nothing.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Adapter.SetupAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Interface.SetUpConteact;
import com.example.zhang.zukelianmeng.Presenter.SetUpPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.ArrayList;

public class SetupActivity extends Base_Activity implements View.OnClickListener, SetUpConteact.View, BaseQuickAdapter.OnItemClickListener {
    private RecyclerView recyclerView;

    private SetupAdapter setupAdapter;

    private LinearLayout relativeLayout;
    //系统
    private SetUpPresenter setUpPresenter;

    @Override
    public void init() {
        tvTitle.setText("系统设置");
        recyclerView = (RecyclerView) findViewById(R.id.Rv_setUp);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setbase() {
        setPresenter();

        ArrayList<String> list = new ArrayList<>();
        list.add("修改密码");
        list.add("关于我们");
        list.add("版本信息：1.0");

        setupAdapter = new SetupAdapter(R.layout.item_set_up,list);
        recyclerView.setAdapter(setupAdapter);
        // The footer is inflated without a parent and added to the adapter, and the clickable
        // LinearLayout is then looked up inside it.
        View view = LayoutInflater.from(this).inflate(R.layout.footer_setup, null);
        setupAdapter.addFooterView(view);
        relativeLayout = (LinearLayout) view.findViewById(R.id.Rl_footer_setup);
    }

    @Override
    public void onClickListener() {
        relativeLayout.setOnClickListener(this);
        setupAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This listener is registered only on the footer, so every click here means sign out.
        setUpPresenter.signOut();
    }

    @Override
    public void setPresenter() {
        setUpPresenter = new SetUpPresenter(this);
    }


    @Override
    public void setMag(String msg) {
        ToastUtils.toastShow(this,msg,Toast.LENGTH_SHORT);
        SharedPrefsUtil.putValue(context, "Identity","0");
        Intent intent = new Intent();
        intent.setAction("homeReceiver");
        intent.putExtra("home","1");
        sendBroadcast(intent);
        finish();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        // The positions follow the order of the list built in setbase, so the two must change
        // together.
        switch (i) {
            case 0:
                Intent intent = new Intent(context,ModifyPasswordActivity.class);
                intent.putExtra("type","修改密码");
                startActivity(intent);
                break;
            case 1:
                startActivity(new Intent(this,AboutUsActivity.class));
                break;
            default:break;
        }
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public int setview() {
        return R.layout.set_up_activity;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }
}
