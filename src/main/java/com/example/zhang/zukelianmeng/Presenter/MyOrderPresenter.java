/*
 * Drives an order screen: lists orders by type, status and page, deletes or confirms ordinary
 * orders, and lists, completes or deletes moving orders. orderData first rewrites the UI's status
 * index into the server's status code for the given type, then either calls orderBattle for type
 * "3" or posts to the general order list. Listing, deletion and confirmation share one LoadDialog;
 * battleFinish and battleDel show no dialog and report through toasts rather than setMag. After a
 * successful change the view is told to refresh through setRefresh, with a row position for
 * orderDel and -1 for the others.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Bean.BaseBean;
import com.example.zhang.zukelianmeng.Bean.MyOrderGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.MyOrderConteract;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderPresenter implements MyOrderConteract.Presenter {
    private MyOrderConteract.View view;
    private String url = "http://www.house-rental.example/index.php?m=api&c=Order&a=order_list";
    private String delURL = "http://www.house-rental.example/index.php?m=Api&c=Order&a=del";
    private String conUrl = "http://www.house-rental.example/index.php?m=api&c=Order&a=edit_status_done";
    /**
     * Used by the two list parsers; battleFinish and battleDel build a new Gson for each reply.
     */
    private final Gson gson;
    private final LoadDialog loadDialog;
    /**
     * Needed for the LoadDialog, the USERID preference read in orderData and the toasts in the
     * moving-order methods.
     */
    private Context context;
    /**
     * List endpoint for moving orders; it is posted the stored user id and a status, with no page.
     */
    private String batUrl = "http://www.house-rental.example/index.php?m=api&c=HouseMoving&a=bj_order_list2";

    public MyOrderPresenter(MyOrderConteract.View view, Context context) {
        this.view = view;
        this.context = context;
        gson = new Gson();
        loadDialog = new LoadDialog(context);
    }

    @Override
    public void orderData(String status, int page, String type) {
        // status arrives as an index "0" to "3" and is rewritten per type; index "0" becomes an
        // empty string for every listed type. Types "1" and "4" keep the other indices as they
        // are, type "0" lowers "1" and "2" by one but keeps "3", and type "3" lowers every nonzero
        // index by one. Example: type "0" with status "2" posts "1"; type "3" with status "3"
        // passes "2" to orderBattle. A type or status not listed, such as type "2", is sent
        // unchanged.
        switch (type) {
            case "0":
                switch (status) {
                    case "0":
                        status = "";
                        break;
                    case "1":
                        status = "0";
                        break;
                    case "2":
                        status = "1";
                        break;
                    case "3":
                        status = "3";
                        break;
                }
                break;
            case "1":
                switch (status) {
                    case "0":
                        status = "";
                        break;
                    case "1":
                        status = "1";
                        break;
                    case "2":
                        status = "2";
                        break;
                    case "3":
                        status = "3";
                        break;
                }
                break;
            case "3":
                switch (status) {
                    case "0":
                        status = "";
                        break;
                    case "1":
                        status = "0";
                        break;
                    case "2":
                        status = "1";
                        break;
                    case "3":
                        status = "2";
                        break;
                }
                break;
            case "4":
                switch (status) {
                    case "0":
                        status = "";
                        break;
                    case "1":
                        status = "1";
                        break;
                    case "2":
                        status = "2";
                        break;
                    case "3":
                        status = "3";
                        break;
                }
                break;
        }

        // Type "3" goes to the moving-order list keyed by the USERID preference, with an empty id
        // when none is stored; page is not used on that path.
        if (type.equals("3")) {
            orderBattle(SharedPrefsUtil.getValue(context, "USERID", ""), status);
        } else {
            OkGo.<String>post(url)
                    .params("type", type)
                    .params("status", status)
                    .params("page", String.valueOf(page))
                    .execute(new StringCallback() {

                        @Override
                        public void onStart(Request<String, ? extends Request> request) {
                            super.onStart(request);
                            loadDialog.show();
                        }

                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();

                            MyOrderGsonBean myOrderGsonBean = gson.fromJson(body, MyOrderGsonBean.class);
                            List<MyOrderGsonBean.DataBean> data = myOrderGsonBean.getData();
                            // A null data list is replaced by an empty one, so the view is always
                            // given a list on success.
                            if (data != null && !data.equals("null")) {
                                view.setData(data);
                            } else {
                                view.setData(new ArrayList<MyOrderGsonBean.DataBean>());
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
    public void orderDel(String id, final int position) {
        OkGo
                .<String>post(delURL)
                .params("id", id)
                .execute(new StringCallback() {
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
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            // The server's info is shown whatever the code; only code "1" triggers
                            // the refresh.
                            view.setMag(info);
                            if (code.equals("1")) {
                                view.setRefresh(position);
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

    @Override
    public void orderConfirm(String id) {
        OkGo.<String>post(conUrl)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // The raw reply is logged at error level under "TAG" before it is parsed.
                        Log.e("TAG", body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            String code = jsonObject.getString("code");
                            String info = jsonObject.getString("info");
                            view.setMag(info);
                            if (code.equals("1")) {
                                view.setRefresh(-1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 搬家订单
     *
     * @param userId
     * @param status
     */
    @Override
    public void orderBattle(String userId, String status) {

        // Posts the user id and the already-translated status; the reply uses the same
        // MyOrderGsonBean mapping and empty-list fallback as the general order list, and the
        // shared dialog covers the request.
        OkGo.<String>post(batUrl)
                .params("id", userId)
                .params("status", status)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        loadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        MyOrderGsonBean myOrderGsonBean = gson.fromJson(body, MyOrderGsonBean.class);
                        List<MyOrderGsonBean.DataBean> data = myOrderGsonBean.getData();
                        if (data != null && !data.equals("null")) {
                            view.setData(data);
                        } else {
                            view.setData(new ArrayList<MyOrderGsonBean.DataBean>());
                        }
                    }
                });
    }

    /**
     * 完成搬家订单
     *
     * @param orderId
     */
    @Override
    public void battleFinish(String orderId) {
        // No dialog is shown; the reply is read as a BaseBean, and only a code equal to "1" shows
        // the success toast and asks for a full refresh, while any other or missing code shows the
        // failure toast.
        OkGo.<String>post("http://www.house-rental.example/index.php?m=api&c=HouseMoving&a=bj_order_wc")
                .params("order_id",orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        BaseBean bean = new Gson().fromJson(json,BaseBean.class);
                        // Checking for null first keeps a reply without code on the failure
                        // branch.
                        if (bean.getCode()!=null&&bean.getCode().equals("1")){
                            ToastUtils.toastShow(context,"操作成功！",Toast.LENGTH_SHORT);
                            view.setRefresh(-1);
                        }else{
                            ToastUtils.toastShow(context,"操作失败！",Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    /**
     * 删除订单
     *
     * @param orderId
     */
    @Override
    public void battleDel(String orderId) {
        // Same handling as battleFinish, posted to the moving-order delete endpoint with the order
        // id.
        OkGo.<String>post("http://www.house-rental.example/index.php?m=api&c=HouseMoving&a=bj_del_order")
                .params("order_id",orderId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        BaseBean bean = new Gson().fromJson(json,BaseBean.class);
                        // A code of exactly "1" counts as success; anything else, including no
                        // code, shows the failure toast without refreshing.
                        if (bean.getCode()!=null&&bean.getCode().equals("1")){
                            ToastUtils.toastShow(context,"操作成功！",Toast.LENGTH_SHORT);
                            view.setRefresh(-1);
                        }else{
                            ToastUtils.toastShow(context,"操作失败！",Toast.LENGTH_SHORT);
                        }
                    }
                });
    }
}
