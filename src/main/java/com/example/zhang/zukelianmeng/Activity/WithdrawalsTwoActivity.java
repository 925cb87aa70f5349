/*
 * Completes a withdrawal: it takes the method and amount from the intent, lets the user request an
 * SMS code, and posts amount, recipient account and code to the withdraw endpoint. A
 * CountDownTimer throttles code requests. While it runs, the countDownTimer field is non-null and
 * further taps are ignored; when it finishes, it clears the field. The submit request shows a
 * LoadDialog from start to finish and closes the screen when the server answers with code 1.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsTwoActivity extends Base_Activity implements View.OnClickListener {
    private LinearLayout linearLayout;
    private TextView textView,tvYzm;
    private EditText editText,editYzm;
    private Button button;


    private String type;
    private String money;
    private String  zfbURL= "https://www.service.example/index.php?m=Api&c=Pay&a=withdraw";
    private String  yzmURL= "https://www.service.example/index.php?m=Api&c=Pay&a=get_sms_code";
    private LoadDialog loadDialog;

    /**
     * 60000 ms, which is one minute between code requests.
     */
    private int yzmTime = 1*60*1000;
    /**
     * Non-null while a countdown runs, so it also serves as the resend guard.
     */
    private CountDownTimer countDownTimer;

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
        return R.layout.withdrawals_two_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("提现");
        linearLayout = (LinearLayout) findViewById(R.id.Ll_withdrawalsTwo);
        textView = (TextView) findViewById(R.id.Tv_withdrawalsTwo);
        editText = (EditText) findViewById(R.id.Edit_withdrawalsTwo);
        button = (Button) findViewById(R.id.Btn_withdrawalsTwo);

        tvYzm = (TextView) findViewById(R.id.Tv_yzm_withdrawalsTwo);
        editYzm = (EditText) findViewById(R.id.Edit_yzm_withdrawalsTwo);
    }

    @Override
    public void setbase() {
        // Both extras come from WithdrawalsActivity. type must be present, because equals is
        // called on it.
        type = getIntent().getStringExtra("type");
        money = getIntent().getStringExtra("money");
        if (type.equals("zfb")) {
            textView.setText("填写支付宝账户");
        }
        loadDialog = new LoadDialog(this);

        tvYzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores taps while a countdown is still running.
                if (countDownTimer != null) {
                    return;
                }
                // The code request's response is only logged. The countdown starts right after the
                // request is sent, whatever the result.
                OkGo.<String>post(yzmURL).execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        Log.e("TAG", response.body());
                    }
                });

                countDownTimer = new CountDownTimer(yzmTime,1000){
                    @Override
                    public void onTick(long millisUntilFinished) {
                        //计时器正在倒计时，需要执行的操作
                        long yu_time = millisUntilFinished /1000;
                        // Shows whole seconds left; for example, 59999 ms gives 59 and shows
                        // "59s".
                        tvYzm.setText(yu_time + "s");
                    }

                    @Override
                    public void onFinish() {
                        //计时器结束，需要执行的操作
                        tvYzm.setText("获取验证码");
                        // Clearing the field makes the code button usable again.
                        countDownTimer = null;
                    }
                }.start();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not keep updating the text after the screen is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String recipient = editText.getText().toString();
        String code = editYzm.getText().toString();
        // The account is checked before the code, so only the first empty field is reported.
        if (recipient.equals("")) {
            ToastUtils.toastShow(context, "账户为空", Toast.LENGTH_SHORT);
        }else if (code.equals("")){
            ToastUtils.toastShow(context, "验证码为空", Toast.LENGTH_SHORT);
        }else {
            // Sends the amount received from the previous screen together with the typed account
            // and code.
            OkGo.<String>post(zfbURL).params("money", money).params("recipient", recipient).params("sms_code", code).execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    // Shown when the request starts and dismissed in onFinish.
                    loadDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String json = response.body();
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // The server reply carries code and info, and info is shown as a toast
                        // whatever the code.
                        String code = jsonObject.getString("code");
                        String info = jsonObject.getString("info");
                        ToastUtils.toastShow(Base_Activity.context,info,Toast.LENGTH_SHORT);
                        // Only code "1" counts as success and closes this screen. Other codes
                        // leave the form open for another try.
                        if (code.equals("1")) {
                            activityFinsh();
                            finish();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks code or info, is only logged; the
                        // dialog still closes in onFinish.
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
    }
}
