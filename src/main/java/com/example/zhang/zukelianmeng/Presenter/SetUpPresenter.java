/*
 * Signs the user out by posting to the sign-out endpoint and showing the server's info message
 * through the view. The message is shown whatever the reply's code is; a reply that is not JSON or
 * has no info field shows nothing.
 */
package com.example.zhang.zukelianmeng.Presenter;

import com.example.zhang.zukelianmeng.Interface.SetUpConteact;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SetUpPresenter implements SetUpConteact.Presenter {
    private String url = "https://api.backend.example/index.php?m=api&c=Login&a=sign_out";
    public SetUpConteact.View view;

    public SetUpPresenter(SetUpConteact.View view) {
        this.view = view;
    }

    @Override
    public void signOut() {
        // No parameters are sent with the request.
        OkGo.<String>post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject=new JSONObject(body);
                    String info = jsonObject.getString("info");
                    view.setMag(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }
}
