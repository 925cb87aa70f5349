/*
 * Shows a paged order list with pull-to-refresh and load-more, whose rows open a detail screen
 * chosen by the "mode" argument. Every full reload clears the adapter, resets page to 0 and calls
 * orderData(type, page, mode); this happens on resume, when the tab becomes visible, on new
 * arguments, on refresh and after an adapter removal. Load-more only increments page and appends.
 * Results come back through setData, which appends and stops both the refresh and load-more
 * indicators. The presenter is created in onViewCreated, so any reload that reaches it needs the
 * view to exist first.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Activity.AboutDetailsActivity;
import com.example.zhang.zukelianmeng.Activity.OrderDetailsActivity;
import com.example.zhang.zukelianmeng.Adapter.MyOrderAdapter;
import com.example.zhang.zukelianmeng.Bean.MyOrderGsonBean;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Interface.MyOrderConteract;
import com.example.zhang.zukelianmeng.Presenter.MyOrderPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class MyOrderFragment extends Fragment implements MyOrderConteract.View, BaseQuickAdapter.OnItemClickListener {
    private MyOrderPresenter myOrderPresenter;
    private SwipeMenuRecyclerView recyclerView;
    private MyOrderAdapter myOrderAdapter;
    private String mode;
    /**
     * Zero-based page index sent to the presenter. It is reset to 0 on every full reload and
     * incremented by load-more, so two load-mores after a refresh request page 2.
     */
    int page = 0;
    private SmartRefreshLayout smartRefreshLayout;
    private CurrencyDialog currencyDialog;
    private String type;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates without a parent, so no container's layout params are applied to the root view.
        return LayoutInflater.from(getActivity()).inflate(R.layout.my_order_fragment, null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerView = view.findViewById(R.id.Rv_myOrder);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        smartRefreshLayout = view.findViewById(R.id.Sl_myOrder);
        setBase();
    }

    protected void setBase() {
        setPresenter();
        myOrderAdapter = new MyOrderAdapter(R.layout.item_my_order, getActivity());
        // Layout the adapter shows while it holds no orders.
        myOrderAdapter.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.empty_order, null));
        recyclerView.setAdapter(myOrderAdapter);
        myOrderAdapter.setOnItemClickListener(this);
        // After the adapter reports a removal, the whole list is reloaded from page 0 rather than
        // patched.
        myOrderAdapter.setOnRemove(() -> {
            myOrderAdapter.replaceData(new ArrayList<>());
            page = 0;
            myOrderPresenter.orderData(type,page, mode);
        });
        smartRefreshInit();
        currencyDialog = new CurrencyDialog(getActivity());
        currencyDialog.setTvTitle("是否删除该订单？");
        currencyDialog.setBtnDetermineText("确定");
    }

    @Override
    public void setPresenter() {
        myOrderPresenter = new MyOrderPresenter(this, getActivity());
    }

    @Override
    public void setData(List<MyOrderGsonBean.DataBean> list) {
        // Finishes both indicators whichever action started the request, then appends. Page 0
        // results therefore rely on the list having been cleared first.
        smartRefreshLayout.finishLoadmore();
        smartRefreshLayout.finishRefresh();
        myOrderAdapter.addData(list);
    }

    @Override
    public void setMag(String msg) {
        ToastUtils.toastShow(getActivity(), msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setRefresh(int position) {
        // Removes only the row at the given position, without a reload.
        myOrderAdapter.remove(position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing before the request keeps the appended results from duplicating rows already
        // shown.
        myOrderAdapter.replaceData(new ArrayList<>());
        page=0;
        myOrderPresenter.orderData(type,page, mode);
    }

    /**
     * Before onViewCreated the presenter is null, so only mode and type are stored. Later calls
     * reload the list with the new values from the first page.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        mode = getArguments().getString("mode");
        type = getArguments().getString("type");
        if (myOrderPresenter!= null){
            myOrderAdapter.replaceData(new ArrayList<>());
            page = 0;
            myOrderPresenter.orderData(type,page, mode);
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden){
            myOrderAdapter.replaceData(new ArrayList<>());
            page=0;
            myOrderPresenter.orderData(type,page, mode);
        }
    }

    private void smartRefreshInit() {
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            myOrderAdapter.replaceData(new ArrayList<>());
            page = 0;
            myOrderPresenter.orderData(type,page, mode);
        });
        smartRefreshLayout.setOnLoadmoreListener(refreshLayout -> {
            // Mode "3" does not page: load-more just stops its spinner without a request, while
            // other modes fetch the next page.
            if (!mode.equals("3")) {
                page++;
                myOrderPresenter.orderData(type,page, mode);
            } else {
                smartRefreshLayout.finishLoadmore();

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the id of the tapped order. Mode "4" opens OrderDetailsActivity and mode "1" opens
        // AboutDetailsActivity, both with the id under "id"; other modes do nothing on tap.
        String id = myOrderAdapter.getData().get(position).getId();
        switch (mode){
            case "4":
                Intent intent = new Intent(getActivity(), OrderDetailsActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case "1":
                Intent intent1 = new Intent(getActivity(), AboutDetailsActivity.class);
                intent1.putExtra("id",id);
                startActivity(intent1);
                break;
        }
    }
}
