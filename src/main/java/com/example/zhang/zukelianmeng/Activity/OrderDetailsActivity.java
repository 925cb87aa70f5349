/*
 * Shows one order's details: the from and to addresses, two money amounts, a list of items, the
 * booking time, a code line and optional transfer roads. setbase reads the order id from the
 * launching intent, posts it to the order details endpoint and fills every view from the parsed
 * OrderGsonBean inside the success callback. Nothing is filled in until that reply arrives. The
 * adapter is attached empty first, so the callback only has to hand it the list.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Adapter.OrderDetailsAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.OrderGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.TimeUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class OrderDetailsActivity extends Base_Activity {
    private TextView tvOutAddress;
    private TextView tvInAddress;
    private TextView tvMoney;
    private TextView tvMoneyY;
    private RecyclerView recyclerView;
    private TextView tvRoadOne;
    private TextView tvRoadTwo;
    private LinearLayout llTransfer;
    private TextView tvTime;
    private TextView tvNum;
    private OrderDetailsAdapter orderDetailsAdapter;
    private Gson gson;
    private String url="http://www.service-host.example/index.php?m=api&c=Order&a=order_detalis";

    @Override
    public void init() {
        tvTitle.setText("订单详情");
        tvOutAddress = (TextView) findViewById(R.id.Tv_outAddress_orderDetails);
        tvInAddress = (TextView) findViewById(R.id.Tv_inAddress_orderDetails);
        tvMoney = (TextView) findViewById(R.id.Tv_money_orderDetails);
        tvMoneyY = (TextView) findViewById(R.id.Tv_moneyY_orderDetails);
        llTransfer = (LinearLayout) findViewById(R.id.Ll_transfer_orderDetails);
        tvRoadOne = (TextView) findViewById(R.id.Tv_roadOne_orderDetails);
        tvRoadTwo = (TextView) findViewById(R.id.Tv_roadTwo_orderDetails);
        tvTime = (TextView) findViewById(R.id.Tv_time_orderDetails);
        tvNum = (TextView) findViewById(R.id.Tv_num_orderDetails);
        recyclerView = (RecyclerView) findViewById(R.id.Rv_orderDetails);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setbase() {
        // The caller must put the order id in the intent under the "id" extra.
        String id = getIntent().getStringExtra("id");
        gson = new Gson();

        orderDetailsAdapter = new OrderDetailsAdapter();
        recyclerView.setAdapter(orderDetailsAdapter);

        OkGo.<String>post(url).params("id",id).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                Log.e("TAG", json);

                OrderGsonBean.DataBean data = gson.fromJson(json, OrderGsonBean.class).getData();
                String order_no = data.getOrder_no();
                String money = data.getMoney();
                // order_money goes to tvMoney and money to tvMoneyY, each followed by "元" (yuan);
                // the values are shown as the server sent them, with no formatting.
                String order_money = data.getOrder_money();
                tvMoney.setText(order_money + "元");
                tvMoneyY.setText(money + "元");

                List<OrderGsonBean.DataBean.ResBean> res = data.getRes();
                orderDetailsAdapter.setList(res);

                OrderGsonBean.DataBean.SimulatorBean simulator = data.getSimulator();
                String start_point = simulator.getStart_point();
                String invite_date = simulator.getInvite_date();
                tvTime.setText(TimeUtil.timess(invite_date));
                String end_point = simulator.getEnd_point();

                // The code line prefers the start-up code: a non-empty value shows "搬家完成码:" (move
                // completion code) followed by it, otherwise "订单编码:" (order number) followed by
                // order_no, so an empty code with order_no "A1" shows "订单编码:A1".
                String start_up_code = simulator.getStart_up_code();
                if (start_up_code!=null&&!start_up_code.equals("")){
                    tvNum.setText("搬家完成码:"+start_up_code);
                }else {
                    tvNum.setText("订单编码:" + order_no);
                }

                tvOutAddress.setText(start_point);
                tvInAddress.setText(end_point);

                String road1 = simulator.getRoad1();
                String road2 = simulator.getRoad2();
                // The transfer block becomes visible if either road is non-empty, and each road's
                // text is set only when that road has a value; nothing here hides the block, so
                // when both are empty it keeps whatever visibility it already had.
                if (road1 != null && !road1.equals("")) {
                    llTransfer.setVisibility(View.VISIBLE);
                    tvRoadOne.setText(road1);
                }
                if (road2 != null && !road2.equals("")) {
                    llTransfer.setVisibility(View.VISIBLE);
                    tvRoadTwo.setText(road2);
                }
            }
        });

    }

    @Override
    public void onClickListener() {

    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    /**
     * Unlike the other screens here, status bar light mode is off for this one.
     */
    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public int setview() {
        return R.layout.order_details_activity;
    }
}
