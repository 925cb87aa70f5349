/*
 * Loads a service list filtered by a caller-chosen request field plus a type. A loading dialog is
 * shown for the life of each request, and the parsed items are handed to the view.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.CleanBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.CleanConteract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class CleanPresenter implements CleanConteract.Presenter{
    private CleanConteract.View view;
    private Context context;

    private String listURL="http://www.service-api.example/index.php?m=api&c=Service&a=slist";
    /**
     * Created once from the constructor's context and reused by every initData call.
     */
    private final LoadDialog loadDialog;
    private final Gson gson;

    public CleanPresenter(CleanConteract.View view,Context context){
        this.view=view;
        this.context=context;
        loadDialog= new LoadDialog(context);
        gson=new Gson();
    }
    @Override
    public void initData(String key,String value,String type) {
        // key is used as the parameter name, so the caller chooses which field the server filters
        // on.
        PostRequest<String> postRequest = OkGo.<String>post(listURL)
                .params(key, value)
                .params("type", type);
        postRequest.execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                CleanBean cleanBean = gson.fromJson(body, CleanBean.class);
                List<CleanBean.DataBean> data = cleanBean.getData();
                // A successful parse with no data list still sends an empty list, so the view can
                // clear its previous items.
                if(data!=null) {
                    view.setData(data);
                }else {
                    view.setData(new ArrayList<CleanBean.DataBean>());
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
