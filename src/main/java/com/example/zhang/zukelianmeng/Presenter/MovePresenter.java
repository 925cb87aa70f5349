/*
 * Loads a list of moving teams filtered by one caller-chosen POST parameter and passes the parsed
 * entries to the view. Each request shows the presenter's single LoadDialog on start and dismisses
 * it on finish. The body is mapped with Gson onto MoveGsonBean.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.MoveGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.MoveConteract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class MovePresenter implements MoveConteract.Presenter {

    private String listURL = "http://www.house-rental.example/index.php?m=api&c=HouseMoving&a=team_list";
    private MoveConteract.View view;
    private Context context;
    private final LoadDialog loadDialog;
    /**
     * One Gson instance is created in the constructor and reused for every reply.
     */
    private final Gson gson;

    public MovePresenter(MoveConteract.View view, Context context) {
        this.view = view;
        this.context = context;
        loadDialog = new LoadDialog(context);
        gson = new Gson();
    }

    @Override
    public void initData(String key, String value) {
        // key and value form the only posted parameter, so each call filters by a single field.
        OkGo.<String>post(listURL)
                .params(key, value)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Gson maps the JSON body onto MoveGsonBean; only its data list is used
                        // here.
                        MoveGsonBean moveGsonBean = gson.fromJson(body, MoveGsonBean.class);
                        List<MoveGsonBean.DataBean> data = moveGsonBean.getData();

                        // A missing data list is replaced by an empty one, so on success the view
                        // always receives a list and can clear rows from an earlier load.
                        if (data != null) {
                            view.setData(data);
                        } else {
                            view.setData(new ArrayList<MoveGsonBean.DataBean>());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the dialog never stays on screen after
                        // the request ends.
                        loadDialog.dismiss();
                    }
                });

    }
}
