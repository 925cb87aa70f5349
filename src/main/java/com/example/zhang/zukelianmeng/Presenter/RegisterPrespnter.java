/*
 * Drives the sign-up screen: validates input locally, posts the registration and the
 * verification-code request, and reports results back through the view. register refuses
 * mismatched passwords before any network call; yzm checks the phone number, asks the server to
 * send a code and at once starts a 60-second countdown that the view uses to relabel and disable
 * the code button.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;
import android.os.CountDownTimer;

import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.RegisterContract;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPrespnter implements RegisterContract.Presenter {
    private RegisterContract.View view;
    private String url = "https://api.backend.example/index.php?m=api&c=login&a=register";
    private String yzmURL = "https://api.backend.example/index.php?m=api&c=login&a=verify_code";
    /**
     * Countdown length in milliseconds: 60 * 1000 = 60000, i.e. 60 seconds ticked once per second.
     */
    private int yzmTime = 60 * 1000;
    private Context context;
    private final LoadDialog loadDialog;

    public RegisterPrespnter(RegisterContract.View view,Context context) {
        this.view = view;
        this.context=context;
        // The dialog is created once here and reused by every register call.
        loadDialog = new LoadDialog(context);
    }

    @Override
    public void register(String phoneNum, String yzm, String password, String password2) {
        // Only the two passwords are checked here; phone and code go to the server without a local
        // check.
        if (!password.equals(password2)) {
            view.showRegisterInfo("两次输入的密码不一致");
        } else {

            OkGo.<String>post(url).params("phone", phoneNum).params("password", password).params("cerify_code", yzm).execute(new StringCallback() {
                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            //开始时显示dialog
                            loadDialog.show();
                        }
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                JSONObject jsonObject=new JSONObject(response.body());
                                // code is read as a string and compared with "1"; the server's
                                // info is shown whether or not registration succeeded.
                                String code = jsonObject.getString("code");
                                String info = jsonObject.getString("info");
                                view.showRegisterInfo(info);
                                if (code.equals("1")){
                                    view.registerSuccess();
                                }
                            } catch (JSONException e) {
                                // A malformed reply shows nothing and does not call
                                // registerSuccess.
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


    @Override
    public void yzm(String phoneNum) {
        if (RegularUtil.matchPhone(phoneNum)){
            // The countdown starts right after this request is queued, without waiting for its
            // reply, so the button is disabled even if sending fails.
            OkGo.<String>post(yzmURL).params("phone", phoneNum).execute(new StringCallback() {
                @Override
                public void onSuccess(Response<String> response) {
                    String body = response.body();
                    try {
                        JSONObject jsonObject=new JSONObject(body);
                        String info = jsonObject.getString("info");
                        view.showRegisterInfo(info);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            //设置倒计时
            CountDownTimer countDownTimer = new CountDownTimer(yzmTime, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates: 59500 ms remaining shows "59s".
                    long seconds = millisUntilFinished / 1000;
                    view.countdown(String.valueOf(seconds) + "s", false);
                }

                @Override
                public void onFinish() {
                    // After about 60 seconds the label goes back to the request-code text.
                    view.countdown("获取验证码", true);
                }
            };
            countDownTimer.start();
        }else {
            view.showRegisterInfo("请输入正确的手机号码");
        }

    }

}
