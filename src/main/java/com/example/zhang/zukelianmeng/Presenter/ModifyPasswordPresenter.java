/*
 * Resets a password: the form is validated on the client and, once every check passes, phone, new
 * password and verification code are posted with OkGo. Each validation message and the server's
 * info text reach the view through setMag, and modifyPassword is called only when the server's
 * code is "1". No loading dialog is shown for this request.
 */
package com.example.zhang.zukelianmeng.Presenter;

import com.example.zhang.zukelianmeng.Interface.ModifyPasswordContract;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPasswordPresenter implements ModifyPasswordContract.Presenter {
    public ModifyPasswordContract.View view;
    private String url = "https://www.house-rental.example/index.php?m=api&c=Login&a=retrieve_the_password";

    public ModifyPasswordPresenter(ModifyPasswordContract.View view) {
        this.view = view;
    }

    @Override
    public void modify(String phone, String code, String password, String qrpassword) {
        // Checks run in a fixed order and stop at the first failure: phone format, empty code,
        // empty password, empty confirmation, then mismatch. Example: "abc" and "abd" pass the
        // three empty checks and stop at the mismatch message.
        if (!RegularUtil.matchPhone(phone)) {
            view.setMag("请输入正确的手机号码");
            return;
        }
        if (code.equals("")) {
            view.setMag("验证码为空");
            return;
        }
        if (password.equals("")) {
            view.setMag("密码为空");
            return;
        }
        if (qrpassword.equals("")) {
            view.setMag("确认密码为空");
            return;
        }
        // Passwords are compared exactly, with no trimming, so a trailing space counts as a
        // difference.
        if (!password.equals(qrpassword)) {
            view.setMag("两次输入的密码不一致");
            return;
        }
        OkGo
                .<String>post(url)
                .params("phone", phone)
                .params("password", password)
                .params("cerify_code", code)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // info is read and shown before code, so a reply that has info but
                            // lacks code still shows its message before the JSONException.
                            String info = jsonObject.getString("info");
                            view.setMag(info);
                            // This local code shadows the method's code parameter; here it holds
                            // the server's result code, not the verification code.
                            String code = jsonObject.getString("code");
                            if (code.equals("1")) {
                                view.modifyPassword();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

}
