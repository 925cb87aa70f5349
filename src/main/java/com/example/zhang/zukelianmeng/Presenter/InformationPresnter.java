/*
 * Handles the message screen. informationData loads a page of messages, confirmAbout and
 * refuseAbout answer an invitation message, payment creates an order from one, and def deletes
 * one, each by posting an id to its own endpoint. Replies that carry only a status are reduced to
 * their info text and passed to setMsg; JSON errors are printed, and nothing reaches the view.
 * Only the message list request shows the LoadDialog.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.InformationGsonBean;
import com.example.zhang.zukelianmeng.Bean.InformationPaymentGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.InformationConteract;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationPresnter implements InformationConteract.Presenter {
    private String url = "http://www.rental-service.example/index.php?m=Api&c=Message&a=message_list";
    private String confirmURL = "http://www.rental-service.example/index.php?m=api&c=HouseInvite&a=confirm_invitation";
    private String refuseURL = "http://www.rental-service.example/index.php?m=api&c=HouseInvite&a=refuse_invitation";
    private String paymentURL = "http://www.rental-service.example/index.php?m=api&c=Order&a=create_house_order";
    private String defURL = "http://www.rental-service.example/index.php?m=Api&c=Message&a=del";
    private InformationConteract.View view;
    private Context context;
    private final Gson gson;
    /**
     * Used only by informationData.
     */
    private LoadDialog loadDialog;

    public InformationPresnter(InformationConteract.View view, Context context) {
        this.view = view;
        this.context = context;
        gson = new Gson();
        loadDialog = new LoadDialog(context);
    }

    /**
     * Requests one page of messages. A null data array ends paging by giving the view an empty
     * list plus the no-more-messages text.
     */
    @Override
    public void informationData(int page) {
        OkGo.<String>post(url)
                .params("page",page)
                .execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                InformationGsonBean informationGsonBean = gson.fromJson(body, InformationGsonBean.class);
                List<InformationGsonBean.DataBean> informationData = informationGsonBean.getData();
                if (informationData!=null) {
                    view.setInformationData(informationData);
                } else {
                    view.setInformationData(new ArrayList<InformationGsonBean.DataBean>());
                    view.setMsg("没有更多消息了");
                }
                // The dialog is also dismissed in onFinish, which OkGo calls after both success
                // and error, so a failed page still closes it.
                loadDialog.dismiss();
            }

        @Override
        public void onFinish() {
            super.onFinish();
            loadDialog.dismiss();
        }
    });
    }

    /**
     * Confirm and refuse differ only in endpoint. The view learns the outcome from info alone,
     * since code is not read.
     */
    @Override
    public void confirmAbout(String msg_id) {
        OkGo.<String>post(confirmURL)
                .params("msg_id",msg_id)
                .execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // A reply without an info key throws into the catch, so the view shows
                    // nothing.
                    String info = jsonObject.getString("info");
                    view.setMsg(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


        });
    }

    @Override
    public void refuseAbout(String msg_id) {
        OkGo.<String>post(refuseURL)
                .params("msg_id",msg_id)
                .execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String info = jsonObject.getString("info");
                    view.setMsg(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A null data object means no order was made, so only info is shown. Otherwise info is shown
     * and the order id, number, money and integral go to setOrder, with the int integral turned
     * into text (20 becomes "20").
     */
    @Override
    public void payment(String msg_id) {
        OkGo.<String>post(paymentURL)
                .params("msg_id",msg_id)
                .execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                InformationPaymentGsonBean informationPaymentGsonBean = gson.fromJson(body, InformationPaymentGsonBean.class);
                String info = informationPaymentGsonBean.getInfo();
                InformationPaymentGsonBean.DataBean data = informationPaymentGsonBean.getData();
                if (data == null) {
                    view.setMsg(info);
                    return;
                }
                String id = data.getId();
                String order_no = data.getOrder_no();
                String money = data.getMoney();
                int integral = data.getIntegral();
                view.setMsg(info);
                view.setOrder(id,order_no,money,String.valueOf(integral));
            }

        });
    }

    /**
     * Deletes a message by id. Only info is shown; the list is not reloaded here.
     */
    @Override
    public void def(String id) {
        OkGo.<String>post(defURL)
                .params("id",id)
                .execute(new StringCallback() {

            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    String info = jsonObject.getString("info");
                    view.setMsg(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
