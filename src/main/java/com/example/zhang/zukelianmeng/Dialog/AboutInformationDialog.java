/*
 * Full-screen form dialog that collects a phone number and a name for the house id given through
 * setId and posts them to a fixed endpoint. onCreate builds the views and a LoadDialog; the submit
 * button runs onClick, which validates the input and calls room. room posts with OkGo, shows the
 * LoadDialog while the request runs and, on a response whose code is "1", dismisses and notifies
 * the OnAboutListener. setId and any listener should be set before the user submits, because both
 * are read only at that moment.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介：信息处理dialog弹框
 */
public class AboutInformationDialog extends Dialog implements View.OnClickListener {

    /*上下文*/
    private Context context;
    /*接口类*/
    private OnAboutListener onAboutListener;

    /*控件*/
    private Button button;
    /**
     * Read only when the submit button is pressed; bound in onCreate.
     */
    private EditText editPhone, editName;
    /**
     * Created in onCreate and shown and hidden by the request callbacks, so room can only run
     * after the dialog has been created.
     */
    private LoadDialog loadDialog;

    /*请求地址*/
    private String url = "https://www.rental-service.example/index.php?m=api&c=HouseInvite&a=invitation";

    /*房源id*/
    private String id;


    public AboutInformationDialog(@NonNull Context context) {
        super(context, R.style.curr_dialog);
        this.context = context;

    }

    public void setOnAboutListener(OnAboutListener onAboutListener) {
        this.onAboutListener = onAboutListener;

    }

    /**
     * Sent unchanged as house_id; if this is never called the field is still null when room runs.
     */
    public void setId(String id) {
        this.id = id;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);

        //设置dialog大小
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);//设置对话框位置
        // Adds 40 px of padding below the content inside the full-screen window.
        window.getDecorView().setPadding(0, 0, 0, 40);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        p.height = d.getHeight(); //高度设置为屏幕高度
        getWindow().setAttributes(p);

        //返回
        ImageView ivDef = (ImageView) findViewById(R.id.Iv_def_aboutDialog);
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        button = findViewById(R.id.Btn_about);
        editPhone = (EditText) findViewById(R.id.Edit_phone_about);
        editName = (EditText) findViewById(R.id.Edit_name_about);

        TextView tvAbout = (TextView) findViewById(R.id.Tv_about);
        tvAbout.setText("本房屋信息持有人已经通过网站资质审核\n" +
                "交易风险提示\n" +
                "1.\t实地看房，知晓房屋基本状态，例如房型，面积，朝向等\n" +
                "2.\t知晓此房屋所有人，出租人的关系，并审阅相关证件房产证，身份证等\n" +
                "3.\t已经和信息持有人充分沟通，知晓此次租房所产生的各种费用，并愿意承但\n" +
                "我充分的了解知晓房屋基本情况，本人愿意确认承租此房屋\n");
        button.setOnClickListener(this);

        loadDialog = new LoadDialog(context);
    }

    @Override
    public void onClick(View v) {
        //信息获取
        String phone = editPhone.getText().toString();
        String name = editName.getText().toString();
        // Phone format is decided by RegularUtil.matchPhone; the name check only rejects an empty
        // string, so a name made of spaces passes.
        if (RegularUtil.matchPhone(phone)) {
            if (!name.equals("")) {
                room(name, phone, id);
            } else {
                ToastUtils.toastShow(context, "名字为空", Toast.LENGTH_SHORT);

            }
        } else {
            ToastUtils.toastShow(context, "请填写正确的手机号码", Toast.LENGTH_SHORT);

        }

    }

    /*
     *   信息
     * */
    public void room(String name, String tel, String house_id) {
        OkGo.<String>post(url)
                .params("name", name)
                .params("tel", tel)
                .params("house_id", house_id)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // The body is expected to be a JSON object with fields info and code; a
                        // parse error or a missing field lands in the catch and leaves the dialog
                        // open with no message.
                        String body = response.body();

                        try {
                            JSONObject object = new JSONObject(body);
                            String info = object.getString("info");
                            String code = object.getString("code");

                            // info is shown whatever the code, so errors reported by the server
                            // reach the user as well as success.
                            ToastUtils.toastShow(context, info, Toast.LENGTH_SHORT);
                            // Only code "1" counts as success: the dialog closes first and then
                            // the listener, if registered, is told.
                            if (code.equals("1")) {
                                dismiss();
                                if (onAboutListener != null) {
                                    onAboutListener.onAboutListener();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after success or error, so the loading dialog is hidden in
                        // both cases.
                        loadDialog.dismiss();

                    }


                });
    }

    public interface OnAboutListener {
        void onAboutListener();

    }
}
