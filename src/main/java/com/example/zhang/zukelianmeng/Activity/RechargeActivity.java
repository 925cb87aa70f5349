/*
 * Tops up the user's balance through a third-party payment channel. onClick checks the typed
 * amount and asks the server to create a recharge order. Its reply gives the order number and id,
 * and pay() then requests a charge and hands it to Pingpp. Pingpp answers in onActivityResult, and
 * on success the order number is posted to the success endpoint and the screen closes. The
 * order_no field links the order-creation reply to that final call, so it must be set before a
 * payment result arrives.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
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

import org.json.JSONException;
import org.json.JSONObject;

/*充值*/
public class RechargeActivity extends Base_Activity implements View.OnClickListener {
    private RadioGroup radioGroup;
    private Button button;
    private EditText editText;
    private LoadDialog loadDialog;
    /**
     * Set from the create-order reply and read again in onActivityResult; it stays null if that
     * reply never parsed.
     */
    private String order_no;

    /**
     * Channel code chosen in onClick; pay() receives it as a parameter rather than reading the
     * field.
     */
    private String type;
    private String czURL = "http://www.service-portal.example/index.php?m=Api&c=Order&a=create_recharge_order";
    private String successURL = "http://www.service-portal.example/index.php?m=Api&c=pay&a=recharge_success";
    private String url = "http://www.service-portal.example/index.php?m=Api&c=Pay&a=pay";
    private String ZFB = "alipay";
    private String WX = "wx";
    private  String  YL="upacp";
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
        return R.layout.recharge_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("充值");
        radioGroup=findViewById(R.id.Rg_recharge);
        button =findViewById(R.id.Btn_recharge);
        editText=findViewById(R.id.Edit_recharge);


    }

    @Override
    public void setbase() {

        loadDialog=new LoadDialog(this);

    }

    @Override
    public void onClickListener() {
            button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the Alipay and WeChat buttons map to a channel here. With neither checked, type
        // keeps its previous value, null on the first click.
        int i = radioGroup.getCheckedRadioButtonId();
        switch (i) {
            case R.id.Rb_zfb_recharge:
                type = ZFB;
                break;
            case R.id.Rb_wx_recharge:
                type = WX;
                break;
        }
        String  money=editText.getText().toString();
        // The empty check runs first, so Integer.valueOf never sees "". "0" or "00" parse to 0 and
        // are rejected the same way, while "50" goes on to create the order.
        if (money.equals("") || Integer.valueOf(money)==0){
            ToastUtils.toastShow(context,"请输入充值金额",Toast.LENGTH_SHORT);
            return;
        }
        // Step one: create a recharge order for the typed amount. Payment only starts from this
        // request's reply.
        OkGo.<String>post(czURL)
                .params("money",money)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                            String  s=response.body();
                        try {
                            JSONObject  object=new JSONObject(s);
                            // Expects data.order_no and data.id in the reply. A missing key or
                            // malformed body throws JSONException, which is only printed, so no
                            // payment starts.
                            JSONObject jsonObject = object.getJSONObject("data");
                            order_no = jsonObject.getString("order_no");
                            String orderID = jsonObject.getString("id");
                            pay(orderID,type);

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

    }
    /**
     * Step two: asks the generic pay endpoint for a charge for the new order. The body goes to
     * Pingpp.createPayment unchanged and is also logged.
     */
    public  void  pay(String orderID,String  type){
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
                        Log.e("TAG", s);
                        Pingpp.createPayment(RechargeActivity.this, s);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }
                });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only answers to the Pingpp payment request that come back with RESULT_OK are read.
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
                    // The success toast shows at once. The order number saved from the
                    // create-order reply is then posted to the success endpoint, and the screen
                    // closes only after that request ends.
                    case "success":
                        ToastUtils.toastShow(context,"支付成功",Toast.LENGTH_SHORT);
                        Log.e("TAG",order_no);
                        OkGo.<String>post(successURL)
                                .params("order_no",order_no)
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
                                        loadDialog.dismiss();
                                        finish();


                                    }
                                });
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
                // Pingpp's error and extra messages are logged for every handled result, not only
                // failures.
                String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
                String extraMsg = data.getExtras().getString("extra_msg"); // 额外信息
                Log.e("TAG","errorMsg---"+errorMsg);
                Log.e("TAG","extraMsg---"+extraMsg);

            }
        }
    }
}
