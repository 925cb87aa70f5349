/*
 * Lets the user pay one order through a third-party channel, or marks it paid straight away when
 * the amount due is zero or less. setbase reads the order from the launching Intent and picks the
 * completion endpoint from the order type. onClick maps the checked radio button to a channel
 * code, asks the server for a charge and hands the reply to Pingpp. Pingpp reports back through
 * onActivityResult, and on success onNo posts the order number to the completion endpoint. After
 * that request ends, onNo closes the screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.pingplusplus.android.Pingpp;

/*支付页面*/
public class PaymentMethodActivity extends Base_Activity implements View.OnClickListener {
    private RadioGroup radioGroup;
    private Button button;
    private String type;
    private LoadDialog loadDialog;
    private TextView tvIntegral;

    private String orderID;
    private String order_no;
    /**
     * Channel codes sent as pay_type; the checked radio button in onClick picks one of these
     * three.
     */
    private String ZFB = "alipay";
    private String WX = "wx";
    private  String  YL="upacp";

    private String url = "http://www.service-portal.example/index.php?m=Api&c=Pay&a=pay";
     /**
      * Default completion endpoint. setbase swaps it for order types "1", "2" and "3". Both onNo
      * and the type "3" branch of onClick post to whatever value it holds at that moment.
      */
     private String  successURL="http://www.service-portal.example/index.php?m=api&c=Pay&a=house_pay_success";

    /**
     * Raw "type" extra. Null, or any value other than "1" to "3", keeps the default successURL and
     * leaves the coupon line visible.
     */
    private String orderType;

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
        return R.layout.payment_method_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("账单支付");

    }

    @Override
    public void setbase() {
        // All order data comes from the launching Intent; an extra that was not put there reads as
        // null.
        orderID = getIntent().getStringExtra("orderID");
        order_no = getIntent().getStringExtra("order_no");
        String money=getIntent().getStringExtra("money");
         orderType=getIntent().getStringExtra("type");
        String yMoney=getIntent().getStringExtra("yMoney");
        button=findViewById(R.id.Btn_paymentMethod);
        radioGroup=findViewById(R.id.Rg_paymentMethod);
        loadDialog=new LoadDialog(this);
        TextView tvMoneyTxt=findViewById(R.id.Tv_moneyTxt_paymentMethod);
        TextView tvMoney=findViewById(R.id.Tv_money_payment);
        tvMoney.setText(money);
        tvIntegral=findViewById(R.id.Tv_integral_payment);
        tvIntegral.setText("本次可获得"+yMoney+"优惠券");


        // Each known moving-order type hides the coupon line, relabels the amount and points
        // successURL at its own completion endpoint. The checks are ordered, so only the first
        // matching branch runs.
        if (orderType!=null){
            if (orderType.equals("1")){
                tvIntegral.setVisibility(View.GONE);
                successURL="http://www.service-portal.example/index.php?m=api&c=Pay&a=house_moving_simulator_pay_success";
                tvMoneyTxt.setText("自助搬家费用");
            }else  if(orderType.equals("2")){
                tvIntegral.setVisibility(View.GONE);
                successURL="http://www.service-portal.example/index.php?m=api&c=Pay&a=house_moving_invite_pay_success";
                tvMoneyTxt.setText("预约搬家费用");
            }else  if(orderType.equals("3")){
                tvIntegral.setVisibility(View.GONE);
                successURL="http://www.service-portal.example/index.php?m=api&c=Pay&a=bj_pay2";
                tvMoneyTxt.setText("竞价搬家费用");
            }
        }
        //应付金额不大于0时直接完成支付
        if (Float.valueOf(money)<=0){
            onNo(order_no);
        }
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // If no radio button is checked, no case matches and type keeps its previous value, which
        // is null on the first click.
        int i = radioGroup.getCheckedRadioButtonId();
        switch (i) {
            case R.id.Rb_zfb_paymentMethod:
                type = ZFB;
                break;
            case R.id.Rb_yl_paymentMethod:
                type=YL;
                break;
            case R.id.Rb_wx_paymentMethod:
                type = WX;
                break;
        }
        // Type "3" orders request the charge from the completion endpoint chosen in setbase, and
        // every other type uses the generic pay endpoint. Both pass the response body unchanged to
        // Pingpp.createPayment, which later answers through onActivityResult.
        if ("3".equals(orderType)){
            OkGo.<String>post(successURL)
                    .params("order_id",orderID)
                    .params("pay_type",type)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            Pingpp.createPayment(PaymentMethodActivity.this, s);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadDialog.dismiss();
                        }
                    });
        }else {
            OkGo.<String>post(url)
                    .params("order_id",orderID)
                    .params("pay_type",type)
                    .execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String s = response.body();
                            Pingpp.createPayment(PaymentMethodActivity.this, s);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            loadDialog.dismiss();
                        }
                    });
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers to the Pingpp payment request that come back with RESULT_OK are read; any
        // other request or result code is ignored.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                String result = data.getExtras().getString("pay_result");
                /* 处理返回值
                 * "success" - payment succeed
                 * "fail"    - payment failed
                 * "cancel"  - user canceld
                 * "invalid" - payment plugin not installed
                 */
                switch (result) {
                    // A successful payment finishes through the same onNo path as a zero-amount
                    // order.
                    case "success":
                        onNo(order_no);
                        break;
                    case "fail":
                        ToastUtils.toastShow(context, "支付失败", Toast.LENGTH_SHORT);
                        break;
                    case "cancel":
                        ToastUtils.toastShow(context, "取消支付", Toast.LENGTH_SHORT);
                        break;
                    case "invalid":
                        ToastUtils.toastShow(context, "支付插件未安装", Toast.LENGTH_SHORT);
                        break;
                    case "unknown":
                        ToastUtils.toastShow(context, "app进程异常被杀死", Toast.LENGTH_SHORT);
                        break;
                }
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息

            }
        }
    }
    /**
     * Posts only order_no to successURL, so the endpoint chosen in setbase decides which kind of
     * order is completed. Everything after the request happens in onFinish.
     */
    public  void  onNo(String  orderNo){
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


                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        Toast.makeText(context, "支付成功", Toast.LENGTH_SHORT).show();
                        loadDialog.dismiss();
                        // Type "2" orders open AboutDetailsActivity with orderID before this
                        // screen closes; other types just close.
                        if ("2".equals(orderType)){
                            Intent intent=new Intent(PaymentMethodActivity.this,AboutDetailsActivity.class);
                            intent.putExtra("id",orderID);
                            startActivity(intent);
                        }


                        finish();


                    }
                });
    }


}
