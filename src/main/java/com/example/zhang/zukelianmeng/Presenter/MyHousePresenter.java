/*
 * Fetches two house lists, the user's own houses and an agent house list, and passes each to the
 * view through its own setter. Both requests share one LoadDialog and one Gson built in the
 * constructor, showing the dialog on start and dismissing it on finish. Replies are mapped onto
 * MyHouseGsonBean or HouseAgentGsonBean. The two methods differ on missing data: date leaves the
 * view untouched while agentDate hands it an empty list.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.HouseAgentGsonBean;
import com.example.zhang.zukelianmeng.Bean.MyHouseGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.MyHouseContract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class MyHousePresenter implements MyHouseContract.Presenter {


    private MyHouseContract.View view;
    /**
     * Shared by both methods to parse replies.
     */
    private final Gson gson;
    private Context context;
    private final LoadDialog loadDialog;
    private String url = "http://www.house-rental.example/index.php?m=api&c=Personal&a=my_house";
    private String agentURL = "http://www.house-rental.example/index.php?m=Api&c=HouseSource&a=agent_house_list";

    public MyHousePresenter(MyHouseContract.View view, Context context) {
        this.view = view;
        gson = new Gson();
        this.context = context;
        loadDialog = new LoadDialog(context);
    }

    @Override
    public void date(int status) {
        // No type argument is written; Java infers String from the PostRequest<String> target.
        PostRequest<String> stringPostRequest = OkGo
                .post(url);
        // Only 0 and 1 are sent as a status filter; any other value, such as -1 or 2, posts the
        // request with no status parameter.
        if (status == 0 || status == 1) {
            stringPostRequest.params("status", status);
        }
        stringPostRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                MyHouseGsonBean myHouseGsonBean = gson.fromJson(body, MyHouseGsonBean.class);
                List<MyHouseGsonBean.DataBean> data = myHouseGsonBean.getData();
                // When data is null the view is not called, so it keeps whatever list it last
                // showed.
                if (data != null) {
                    view.setDate(data);
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                loadDialog.dismiss();
            }
        });
    }

    @Override
    public void agentDate() {
        // Posts no parameters of its own.
        OkGo.<String>post(agentURL)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        HouseAgentGsonBean houseAgentGsonBean = gson.fromJson(body, HouseAgentGsonBean.class);
                        List<HouseAgentGsonBean.DataBean> data = houseAgentGsonBean.getData();
                        // A null data list becomes an empty list, so the view is always updated on
                        // success.
                        if (data != null) {
                            view.setAgentDate(data);
                        } else {
                            view.setAgentDate(new ArrayList<HouseAgentGsonBean.DataBean>());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Called after success or failure, closing the dialog shown in onStart.
                        loadDialog.dismiss();
                    }
                });

    }
}
