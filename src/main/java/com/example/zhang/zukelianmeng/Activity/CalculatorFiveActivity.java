/*
 * Confirms a moving order and starts its payment. setbase fills the furniture list, the contact
 * line and the origin address from the static FurnitureBean data that earlier screens collected,
 * then asks CalulatorPresenter to run the calculation. serOrder receives the result and stores the
 * total cost, the simulator id and the coupon balance, which the checkbox and the submit button
 * depend on. Submitting passes those values to the presenter. setOrderData then either reports a
 * zero-amount order as paid straight to the server or hands the order to PaymentMethodActivity.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Adapter.CalculatorThreeAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.CalulatorConteract;
import com.example.zhang.zukelianmeng.Presenter.CalulatorPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 *  订单确认
 */

public class CalculatorFiveActivity extends Base_Activity implements View.OnClickListener, CalulatorConteract.View {
    private RecyclerView recyclerView;
    private Button button;
    private LinearLayout linearLayout;
    private TextView tvName;
    private TextView tvAddress;
    private TextView tvMoney;
    private CheckBox checkBox;
    private TextView tvMoneyY;
    private LoadDialog loadDialog;

    private CalulatorPresenter calulatorPresenter;

    /**
     * Stays empty until serOrder stores the simulator id; onClick treats the empty value as
     * meaning the result has not loaded yet.
     */
    private String simulator_id="";

    /**
     * Discounted amount shown while the coupon box is ticked; it is used only for display and is
     * never sent.
     */
    private Float money;
    private Float total_cost;
    /**
     * Coupon balance as text from the server. It is null until serOrder runs and is parsed with
     * Float.valueOf when the box is ticked.
     */
    private String integral;
    @Override
    public int setview() {
        return R.layout.calculator_five_activity;
    }

    @Override
    public void init() {
        recyclerView = findViewById(R.id.Rv_calcuatorThree);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        button = findViewById(R.id.Btn_calsculatorThree);
        linearLayout = findViewById(R.id.Ll_calculatirThree);
        tvName = findViewById(R.id.Tv_name_calculatorThree);
        tvAddress =findViewById(R.id.Tv_address_calculatorThree);
        tvMoney = findViewById(R.id.Tv_money_calcuatorThree);
        checkBox = findViewById(R.id.Cb_calcuatorThree);
        tvMoneyY = findViewById(R.id.Tv_moneyY_calcuatorThree);

        loadDialog =new LoadDialog(this);

    }

    @Override
    public void setbase() {
        tvTitle.setText("订单确认");
        CalculatorThreeAdapter calculatorThreeAdapter = new CalculatorThreeAdapter();
        recyclerView.setAdapter(calculatorThreeAdapter);
        calculatorThreeAdapter.setList(FurnitureBean.getList());
        tvName.setText(FurnitureBean.getName()+"    "+FurnitureBean.getPhone());
        tvAddress.setText(FurnitureBean.getOutProvince()+FurnitureBean.getOutCity()+FurnitureBean.getStart_point());

        setPresenter();
        calulatorPresenter.setCalculation();
        // Ticking subtracts the coupon balance from the total for display only, and any result at
        // or below zero shows as zero. With a total of 300 and balance "50" the text is "250.0元";
        // with balance "400" the result is -100, so it shows "0.0元". While integral is still null,
        // ticking leaves the text unchanged. Unticking restores the full total.
        checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked == true){
                if (integral!=null){

                    money = total_cost - Float.valueOf(integral);
                    if (money <= 0){
                        tvMoneyY.setText("0.0元");
                    }else {
                        tvMoneyY.setText(""+money+"元");
                    }

                }
            }else {
                tvMoneyY.setText(""+total_cost+"元");

            }
        });

    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
        linearLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Btn_calsculatorThree:
                // Blocks submitting before serOrder has supplied the simulator id and shows a
                // loading toast instead.
                if (simulator_id.equals("")){
                    ToastUtils.toastShow(this,"数据加载中",Toast.LENGTH_SHORT);
                    return;
                }
                // Sends the full total_cost, not the discounted money; whether the coupon applies
                // travels as the flag "1" or "0" taken from the checkbox.
                calulatorPresenter.setOrder(String.valueOf(total_cost),simulator_id, checkBox.isChecked()?"1":"0",context);
                break;
        }
    }

    @Override
    public void setPresenter() {
        calulatorPresenter = new CalulatorPresenter(this);
    }

    /**
     * Required by CalulatorConteract.View; this screen leaves it empty.
     */
    @Override
    public void setFurnitureData(List<CalulatorFurnitureGsonBean.DataBean> furnitureBean) {

    }

    @Override
    public void setMag(String mag) {

    }

    @Override
    public void setTrainData(List<CalulatorTrainBean> calulatorTrainBeanList) {

    }

    @Override
    public void serOrder(CalulatorOrderGsonBean calulatorOrderGsonBean) {
        // Sets both the original and the payable amount to the total, which matches the unticked
        // checkbox; a later tick recomputes tvMoneyY from the fields stored here.
        CalulatorOrderGsonBean.DataBean dataB= calulatorOrderGsonBean.getData();
        total_cost=dataB.getTotal_cost();
        tvMoney.setText(total_cost+"元");
        tvMoneyY.setText(total_cost+"元");
        simulator_id=dataB.getSimulator_id();
        integral=dataB.getIntegral();
        checkBox.setText("优惠券抵扣（剩余"+integral+"元优惠券）");
    }

    String successURL ="https://www.moving-service.example/index.php?m=api&c=Pay&a=house_moving_simulator_pay_success";
    @Override
    public void setOrderData(String orderID, String money,String orderNo) {
        // Uses an exact string comparison, so only "0" takes the no-payment path; a value such as
        // "0.0" goes to the payment screen.
        if (money.equals("0")){
            OkGo.<String>post(successURL)
                    .params("order_no",orderNo)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject = new JSONObject(response.body());
                                // A response code of "1" shows a success toast, and any other code
                                // shows the server's info text. Malformed JSON is only logged.
                                ToastUtils.toastShow(context,jsonObject.getString("code").equals("1")?"支付成功":jsonObject.getString("info"),Toast.LENGTH_SHORT);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadDialog.dismiss();
                            finish();
                        }
                    });

        }else {
            // A non-zero amount goes to PaymentMethodActivity with the order id, the order number,
            // the amount and type "1".
            Intent intent = new Intent(context,PaymentMethodActivity.class);
            intent.putExtra("orderID",orderID);
            intent.putExtra("order_no",orderNo);
            intent.putExtra("money",money);
            intent.putExtra("type","1");
            startActivity(intent);
            activityFinsh();
            finish();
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
        return this;
    }
}
