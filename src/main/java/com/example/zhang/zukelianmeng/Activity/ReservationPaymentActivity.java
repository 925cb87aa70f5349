/*
 * Shows a reservation service order for payment and sends the user on to the next step. setbase
 * posts the incoming id to the order-creation endpoint, then fills the views and keeps the order
 * amount, coupon balance, order id and parsed data in fields. Ticking the coupon box posts a
 * deduction request and shows the amount left to pay; unticking shows the full amount again.
 * onClick reads that shared state: without a coupon it opens PaymentMethodActivity with the
 * order's money, and with a coupon it either opens it with the deducted amount or, when nothing is
 * left to pay, confirms payment at once through onNo.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReservationPaymentGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 预约服务付款
 * */
public class ReservationPaymentActivity extends Base_Activity implements View.OnClickListener {

    private Button button;
    private CheckBox checkBox;//优惠券
    private TextView tvTime,tvRemarks,tvMoney,tvPhone,tvMoneyY,tvNum;
    private String money,integral,deductedMoney,orderId,id,id1;//金额，优惠券余额，抵扣后实际支付的金额，订单ID
    private String url="http://www.backend-host.example/index.php?m=api&c=Order&a=create_house_moving_invite_order";
    private String deductUrl="http://www.backend-host.example/index.php?m=api&c=Pay&a=house_moving_invite_deduct";
    /**
     * Set only when the order response arrives; onClick treats null as still loading.
     */
    private ReservationPaymentGsonBean.DataBean data;
    private LoadDialog loadDialog;
    /**
     * Overwritten in setbase from the intent's "type" extra; "1" means the id is an order id,
     * anything else a message id.
     */
    private String type="0";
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

    @Override
    public int setview() {
        return R.layout.reservation_payment_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("预约服务付款");
        tvTime=findViewById(R.id.Tv_time_reservationPayment);
        tvRemarks=findViewById(R.id.Tv_remarks_reservationPayment);
        button=findViewById(R.id.Btn_reservationPayment);
        checkBox=findViewById(R.id.Cb_reservationPayment);
        tvMoney=findViewById(R.id.Tv_money_reservationPayment);
        tvPhone=findViewById(R.id.Tv_phone_reservationPayment);
        tvMoneyY=findViewById(R.id.Tv_moneyY_reservationPayment);
        tvNum=findViewById(R.id.Tv_num_reservationPayment);
    }

    @Override
    public void setbase() {
        id=getIntent().getStringExtra("id");
        type=getIntent().getStringExtra("type");
        Gson gson=new Gson();
        loadDialog=new LoadDialog(this);
        PostRequest<String> request=OkGo.post(url);
        // The same id is sent under a different parameter name depending on type.
        if (type.equals("1")) {
            request.params("order_id",id);
        }else {
            request.params("msg_id",id);
        }
                // The request runs asynchronously, so the checkbox listener below is attached
                // before any of the fields it reads have been filled.
                request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                ReservationPaymentGsonBean reservationPaymentGsonBean = gson.fromJson(body, ReservationPaymentGsonBean.class);
                data = reservationPaymentGsonBean.getData();
                ReservationPaymentGsonBean.DataBean.OrderBean order = data.getOrder();
                // order_money is what the screen shows, and what is shown again when the coupon
                // box is unticked.
                money = order.getOrder_money();
                orderId = order.getId();
                String inviteTime = data.getInvite_time();
                String inviteNo = data.getInvite_no();
                tvNum.setText("预约编号:"+inviteNo);
                integral = data.getIntegral();
                String name = data.getName();
                String tel = data.getTel();
                tvPhone.setText(tel);
                tvRemarks.setText(name);
                // invite_time is a seconds timestamp string that timess turns into a date.
                tvTime.setText(timess(inviteTime));
                tvMoney.setText(money+"元");
                checkBox.setText("优惠券抵扣（剩余" + integral + "元优惠券）");
                tvMoneyY.setText(money+"元");
            }
        });
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Returns only when both money and integral are still null, that is, before the
                // order response has been handled.
                if (money==null&&integral==null){
                    return;
                }
                if (isChecked){
                    // Every tick sends a new deduction request for the stored orderId, with
                    // is_deduct set to "1".
                    PostRequest<String> request = OkGo.post(deductUrl);
                    request.params("order_id",orderId);
                    request.params("is_deduct","1");
                    request.execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            try {
                                JSONObject jsonObject = new JSONObject(body);
                                JSONObject data = jsonObject.getJSONObject("data");
                                // These two reads keep nothing, but a missing key throws
                                // JSONException, which skips the assignment below and leaves
                                // deductedMoney as it was.
                                data.getString("id");
                                data.getString("order_no");
                                // Stays set after the box is unticked; onClick reads it only while
                                // the box is checked.
                                deductedMoney = data.getString("money");
                                tvMoneyY.setText(deductedMoney+"元");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadDialog.dismiss();
                        }
                    });
                }else {
                    // Unticking restores the full amount locally without any request.
                    tvMoneyY.setText(money+"元");
                }
            }
        });
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    /**
     * Turns a Unix timestamp in seconds into a year-month-day string in the device's default time
     * zone. The 1000L makes the product a long: 1700000000 * 1000 would overflow an int, but as a
     * long it gives 1700000000000 ms. Input that is not a whole number makes parseInt throw
     * NumberFormatException.
     */
    public String timess(String timestamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        int timesInt = Integer.parseInt(timestamp);
        return format.format(new Date(timesInt * 1000L));
    }

    @Override
    public void onClick(View v) {
        // data is null until the order response has been handled.
        if (data==null){
            ToastUtils.toastShow(context,"数据加载中...",Toast.LENGTH_SHORT);
            return;
        }
        ReservationPaymentGsonBean.DataBean.OrderBean order = data.getOrder();
        // Takes the order's money field, which is a different field from order_money shown in
        // tvMoney.
        String money2 = order.getMoney();
        String orderNo = order.getOrder_no();
        String s = order.getId();
        if (checkBox.isChecked()){
            // Null means the deduction response has not arrived or could not be parsed.
            if (deductedMoney==null){
                ToastUtils.toastShow(context,"数据加载中...",Toast.LENGTH_SHORT);
            }else if (deductedMoney.equals("0.00")){
                onNo(s,orderNo);
            }else {
                jump(s,orderNo,deductedMoney);
            }
        }else {
            jump(s,orderNo,money2);
        }
    }
    /**
     * Hands order id, order number and amount to PaymentMethodActivity, always with type "2".
     */
    public void jump(String id,String orderNo,String money){
        Intent intent=new Intent(context,PaymentMethodActivity.class);
        intent.putExtra("orderID",id);
        intent.putExtra("order_no",orderNo);
        intent.putExtra("money",money);
        intent.putExtra("type","2");
        context.startActivity(intent);
    }
    String successURL = "http://www.backend-host.example/index.php?m=api&c=Pay&a=house_moving_invite_pay_success";
    /**
     * Confirms payment for an order the coupon covers in full by posting its order_no to the
     * success endpoint. A response code other than "1" shows the server's info text and stays
     * here, and unparsable JSON only logs; on success it opens AboutDetailsActivity with the order
     * id and finishes this screen. id is final because the anonymous callback reads it.
     */
    public void onNo(final String id, String orderNo){
        OkGo.<String>post(successURL)
                .params("order_no",orderNo)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Shown when the request starts and dismissed in onFinish, which OkGo
                        // calls once the request ends, whether it succeeded or failed.
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            if (!jsonObject.getString("code").equals("1")) {
                                ToastUtils.toastShow(context,jsonObject.getString("info"),Toast.LENGTH_SHORT);
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        ToastUtils.toastShow(context,"支付成功",Toast.LENGTH_SHORT);
                        Intent intent = new Intent(ReservationPaymentActivity.this, AboutDetailsActivity.class);
                        intent.putExtra("id",id);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }
                });
    }
}
