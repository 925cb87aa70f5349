/*
 * Third step of the listing form: ReleaseThreeRvAdapter shows the list of facility items in a
 * RecyclerView. Tapping the lower title bar passes the adapter's list of ReleaseThreeBean to the
 * presenter's releaseThree. Messages come back through setMag as toasts, and setSubmit moves on to
 * ReleaseForuActivity.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Adapter.ReleaseThreeRvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Bean.ReleaseThreeBean;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

public class ReleaseThreeActivity extends Base_Activity implements View.OnClickListener, ReleaseContract.View {

    private ReleaseThreeRvAdapter releaseThreeRvAdapter;
    private RecyclerView recyclerView;
    private ReleasePresenter releasePresenter;

    @Override
    public int setview() {
        return R.layout.release_three_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("设施配置(第3/8步)");
        tvLowerTitle.setVisibility(View.VISIBLE);
        recyclerView = (RecyclerView) findViewById(R.id.Rv_releaseThree);
    }

    @Override
    public void setbase() {
        // This relies on the recyclerView looked up in init, so init must have run first. The
        // presenter is created here as well, before any click can reach onClick.
        setPresenter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        releaseThreeRvAdapter = new ReleaseThreeRvAdapter();
        recyclerView.setAdapter(releaseThreeRvAdapter);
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
        return this;
    }

    @Override
    public void onClickListener() {
        tvLowerTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The list is taken from the adapter at click time, so whatever the adapter holds then is
        // what gets submitted. Only the lower title bar uses this listener, so there is no id
        // check.
        List<ReleaseThreeBean> list = releaseThreeRvAdapter.getList();
        releasePresenter.releaseThree(list);
    }

    @Override
    public void setPresenter() {
        // The activity serves as both the presenter's view and, through context, its Android
        // context.
        releasePresenter =  new ReleasePresenter(this,context);
    }

    @Override
    public void setMag(String ex) {
        ToastUtils.toastShow(this,ex,Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        // Opens the fourth step.
        startActivity(new Intent(this,ReleaseForuActivity.class));
    }

    @Override
    public void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> list) {

    }
}
