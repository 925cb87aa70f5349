/*
 * Builds the personal-centre menu from fixed entries plus one entry that depends on the stored
 * identity, and switches the user between the two identities kept under the "Identity" preference.
 * date reads that preference and hands the finished list to the view. identity posts a change
 * request and, when the server answers code 1, flips the stored value between "0" and "1" and
 * calls date again so the menu follows the new identity. The LoadDialog built in the constructor
 * covers only the identity request.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;

import com.example.zhang.zukelianmeng.Bean.MyBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.MyContract;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class MyPresenter implements MyContract.Presenter {
    private MyContract.View view;
    private String url = "http://www.house-rental.example/index.php?m=api&c=Personal&a=change_identity";
    private Context context;
    private final LoadDialog loadDialog;

    public MyPresenter(MyContract.View view, Context context) {
        this.view = view;
        this.context = context;
        loadDialog = new LoadDialog(context);
    }

    @Override
    public void date() {
        // Defaults to "Guest" when nothing is stored, so a user with no saved identity takes the
        // else branch below and gets entry 8.
        String identity = SharedPrefsUtil.getValue(context, "Identity", "Guest");
        ArrayList<MyBean> myBeen = new ArrayList<>();
        myBeen.clear();
        // Each entry gets a distinct third argument from 0 to 9; since 7 and 8 exclude each other,
        // the list always holds nine items.
        myBeen.add(new MyBean("我的钱包", R.drawable.qian, 0));
        myBeen.add(new MyBean("优惠补贴额度（等值的家庭服务）", R.drawable.hui, 1));
        myBeen.add(new MyBean("我收藏的房源", R.drawable.cang, 2));
        myBeen.add(new MyBean("我的竞价搬家需求", R.mipmap.ban, 3));
        myBeen.add(new MyBean("订单", R.drawable.dan, 4));
        myBeen.add(new MyBean("我发布的房源", R.drawable.fang, 5));
        myBeen.add(new MyBean("家庭服务商城", R.drawable.shang, 6));
        // Only the stored value "0" adds the switch-to-landlord entry (7); "1", "Guest" or any
        // other value adds entry 8.
        if (identity.equals("0")) {
            myBeen.add(new MyBean("切换房东身份", R.drawable.shen, 7));
        } else {
            myBeen.add(new MyBean("查看房源", R.drawable.shen, 8));
        }
        myBeen.add(new MyBean("系统设置（密码修改和退出登录）", R.drawable.tong, 9));
        view.RvDate(myBeen);
    }

    @Override
    public void identity() {
        OkGo
                .<String>post(url)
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
                            // A code other than 1, or a body that cannot be parsed, returns early
                            // and leaves the stored identity unchanged.
                            if (new JSONObject(body).getInt("code") != 1) {
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                        // Here a missing preference defaults to "0", unlike date's "Guest", so the
                        // first successful switch with nothing stored writes "1".
                        String identity = SharedPrefsUtil.getValue(context, "Identity", "0");
                        if (identity.equals("0")) {
                            SharedPrefsUtil.putValue(context, "Identity", "1");
                        } else {
                            SharedPrefsUtil.putValue(context, "Identity", "0");
                        }
                        // Rebuilding the menu right after writing the preference is what swaps
                        // entry 7 for entry 8, or back.
                        date();
                    }

                    @Override
                    public void onFinish() {
                        // Runs after the early returns as well, so the dialog closes whatever the
                        // reply was.
                        loadDialog.dismiss();
                    }
                });
    }
}
