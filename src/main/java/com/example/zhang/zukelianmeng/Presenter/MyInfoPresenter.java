/*
 * InfoData posts to one fixed endpoint, parses the body with the Gson instance made in the
 * constructor, and hands the data object to the view. The view passed at construction receives
 * every result.
 */
package com.example.zhang.zukelianmeng.Presenter;

import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;
import com.example.zhang.zukelianmeng.Interface.MyInfoConteract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

/**
 * Loads the signed-in user's info for the profile header.
 */
public class MyInfoPresenter implements MyInfoConteract.Presenter {
    private String url = "http://www.app-backend.example/index.php?m=api&c=Personal&a=personal_info";
    private MyInfoConteract.View view;
    private Gson gson;

    public MyInfoPresenter(MyInfoConteract.View view) {
        this.view = view;
        gson = new Gson();
    }

    @Override
    public void InfoData() {
        // The POST carries no parameters. Only the success callback is overridden, so a failed
        // request leaves the view untouched.
        OkGo.<String>post(url).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                PersonalDetaGsonBean.DataBean data = gson.fromJson(body, PersonalDetaGsonBean.class).getData();
                // A response without a data object yields null, and the view is then simply not
                // called.
                if (data != null) {
                    view.setPresonalDeat(data);
                }
            }
        });
    }
}
