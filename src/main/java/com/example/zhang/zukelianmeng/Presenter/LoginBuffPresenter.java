/*
 * Checks the current login status with a post that carries no parameters, and routes the reply by
 * its numeric code. Code 0 shows the server message; code 1 hands the parsed user data to the view
 * and saves its id under the "USERID" preference. Other codes produce no view call.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginBuffPresenter implements LoginBuffConteact.Presenter {
    private String url = "https://www.rental-service.example/index.php?m=api&c=login&a=check_status";
    LoginBuffConteact.View view;
    private Context context;
    private final LoadDialog loadDialog;
    private Gson gson ;
    public LoginBuffPresenter(LoginBuffConteact.View view, Context context) {
        this.view = view;
        this.context = context;
        gson = new Gson();
        loadDialog = new LoadDialog(context);
    }

    @Override
    public void loginBuffInit() {
        OkGo.<String>post(url).execute(new StringCallback() {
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
                    // getInt accepts a number or numeric text. A code that is neither, or a
                    // missing info key, ends in the catch with no view call.
                    int code = jsonObject.getInt("code");
                    String info = jsonObject.getString("info");
                    if (code==0){
                        view.loginMag(info);
                    } else       if (code==1){
                        // The body is parsed a second time with Gson only for code 1, where data
                        // is present. Its id is stored after the view has been updated.
                        LoginBuffBean loginBuffBean = gson.fromJson(body, LoginBuffBean.class);
                        view.loginBuff(loginBuffBean.getData());
                        SharedPrefsUtil.putValue(context,"USERID",loginBuffBean.getData().getId());
                    }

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
}
