/*
 * Lets the user edit their name, prefilled from the personal details the presenter loads, and
 * posts the new value as nick_name when the Done title text is tapped. A LoadDialog covers the
 * request from start to finish; the screen closes on a success code and stays open otherwise.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.PresonalDeatConteract;
import com.example.zhang.zukelianmeng.Presenter.PresonalDetaPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class NameActivity extends Base_Activity implements View.OnClickListener, PresonalDeatConteract.View {
    private EditText editText;
    private String url = "http://www.service-host.example/index.php?m=api&c=Personal&a=edit";
    private PresonalDetaPresenter presonalDetaPresenter;
    private LoadDialog loadDialog;

    @Override
    public void init() {
        tvTitle.setText("姓名");
        tvLowerTitle.setText("完成");
        // The lower title serves as the Done button and is the only view given a click listener
        // here, so onClick runs only from it.
        tvLowerTitle.setVisibility(View.VISIBLE);
        editText = (EditText) findViewById(R.id.Edit_name_activity);
        loadDialog = new LoadDialog(this);
    }

    @Override
    public void setbase() {
        setPrsenter();
        presonalDetaPresenter.presonalDeat();
    }

    @Override
    public void onClickListener() {
        tvLowerTitle.setOnClickListener(this);
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public int setview() {
        return R.layout.name_activity;
    }

    @Override
    public void onClick(View v) {
        // Only an exactly empty string is rejected; a name made of spaces is not empty and is sent
        // as it is.
        String name = editText.getText().toString();
        if (!name.equals("")) {
            OkGo.<String>post(url).params("nick_name", name).execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.body());
                        // Any code other than 1 counts as failure: the server's info text is shown
                        // and the screen stays open for another try.
                        if (jsonObject.getInt("code") != 1) {
                            ToastUtils.toastShow(context, jsonObject.getString("info"), Toast.LENGTH_SHORT);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                    ToastUtils.toastShow(context, "修改成功", Toast.LENGTH_SHORT);
                    finish();
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }
            });
        } else {
            ToastUtils.toastShow(this, "姓名为空", Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void setPrsenter() {
        presonalDetaPresenter = new PresonalDetaPresenter(this, this);
    }

    @Override
    public void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean) {
        String nick_name = dataBean.getNick_name();
        // Only a non-empty name is written into the field; otherwise it keeps its current text.
        if (nick_name != null && !nick_name.equals("")) {
            editText.setText(nick_name);
        }
    }

    @Override
    public void setMag(String msg) {

    }
}
