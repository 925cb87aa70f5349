/*
 * Logs a user in by checking the phone format, posting phone, password and a type flag with OkGo,
 * and reporting the server's reply to the view. One LoadDialog, built in the constructor, is shown
 * when each request starts and dismissed when it finishes. When the server's code is "1", the
 * returned identity type goes to the view and is stored under the "Identity" preference, which
 * MyPresenter reads to build its menu.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.LoginContract;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginPresenter implements LoginContract.Presenter {

    private LoginContract.View view;
    private Context context;
    /**
     * One dialog per presenter, shared by every login call, so overlapping requests show and
     * dismiss the same instance.
     */
    private final LoadDialog loadDialog;
    private String url = "https://www.house-rental.example/index.php?m=api&c=login&a=check_login";

    public LoginPresenter(LoginContract.View view, Context context) {
        this.view = view;
        this.context = context;
        loadDialog = new LoadDialog(context);
    }

    @Override
    public void login(String phone, String password, boolean type) {
        // A phone that fails RegularUtil.matchPhone stops here with a message and no network call;
        // the password is not checked on the client.
        if (!RegularUtil.matchPhone(phone)) {
            view.showLoginInfo("请输入正确的手机号码");
            return;
        }
        // The boolean type is sent as the string "1" for true and "0" for false.
        OkGo
                .<String>post(url)
                .params("phone", phone)
                .params("password", password)
                .params("type", type ? "1" : "0")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // getString throws JSONException when code or info is absent, which
                            // skips both the message and the success path.
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // The server's info text is shown whatever the code, so failures reach
                            // the user through the same message.
                            view.showLoginInfo(info);
                            if (code.equals("1")) {
                                // A success reply must carry a data object with a type field; the
                                // view is told before the identity is written to preferences.
                                String identity = jsonObject.getJSONObject("data").getString("type");
                                view.loginSuccess(identity);
                                SharedPrefsUtil.putValue(context, "Identity", identity);
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so the dialog closes even when the
                        // request fails.
                        loadDialog.dismiss();
                    }
                });
    }
}
