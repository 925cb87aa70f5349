/*
 * Loads and edits the signed-in user's profile through two server endpoints, passing results to
 * the view. presonalDeat posts to the info endpoint and hands the parsed data to the view, with
 * the loading dialog shown for the request's duration. setHadeImg compresses a picked image with
 * Luban, uploads it as the avatar, and only then calls setSex, so one save sends the avatar and
 * the sex as two separate posts to the edit endpoint. accepted is shared by both edit replies to
 * decide success and show the server's message on refusal.
 */
package com.example.zhang.zukelianmeng.Presenter;

import android.content.Context;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.PresonalDeatConteract;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PresonalDetaPresenter implements PresonalDeatConteract.prsenter{

    PresonalDeatConteract.View view;
    private String mURL="https://api.backend.example/index.php?m=api&c=Personal&a=personal_info";
    private String hadeURL="https://api.backend.example/index.php?m=api&c=Personal&a=edit";
    private Gson gson;
    /**
     * Last sex code sent: 1 for 男, 2 for 女, 0 otherwise; overwritten on every setSex call.
     */
    private int sexCode=0;

    private Context context;
    /**
     * One dialog instance per presenter, shown in each request's onStart and dismissed in
     * onFinish, which OkGo calls after success or error.
     */
    private final LoadDialog loadDialog;

    public PresonalDetaPresenter(PresonalDeatConteract.View view, Context context) {
        this.view = view;
        this.context=context;
        loadDialog=new LoadDialog(context);
        gson=new Gson();
    }

    @Override
    public void presonalDeat() {
        OkGo.<String>post(mURL).execute(new StringCallback() {
            @Override
            public void onStart(Request<String, ? extends Request> request) {
                super.onStart(request);
                //开始时显示dialog
                loadDialog.show();
            }

            @Override
            public void onSuccess(Response<String> response) {
                String body=response.body();
                PersonalDetaGsonBean.DataBean data=gson.fromJson(body,
                        PersonalDetaGsonBean.class).getData();
                // A reply whose data field is missing leaves the view unchanged; the dialog still
                // closes in onFinish.
                if (data!=null){
                    view.setPresonalDeat(data);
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
    public void setHadeImg( String path, String sex) {
       // A null or empty path means no new picture, so only the sex is posted.
       if (path!=null && !path.equals("")){
           // ignoreBy(100) leaves images under 100 KB uncompressed; the resulting file arrives in
           // onSuccess, where the upload starts.
           Luban.with(context).load(path).ignoreBy(100).setCompressListener(new OnCompressListener() {
               @Override
               public void onStart() {
               }

               @Override
               public void onSuccess(File file) {
                   OkGo.<String>post(hadeURL).params("avatar",file).execute(new StringCallback() {
                       @Override
                       public void onStart(Request<String, ? extends Request> request) {
                           super.onStart(request);
                           //开始时显示dialog
                           loadDialog.show();
                       }
                       @Override
                       public void onSuccess(Response<String> response) {
                           String body = response.body();
                           // Sex is posted only once the server has accepted the avatar.
                           if (accepted(body)) {
                               setSex(sex);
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
               public void onError(Throwable e) {
                   // On compression failure neither the avatar nor the sex is sent.
                   ToastUtils.toastShow(context,"图片压缩失败",Toast.LENGTH_SHORT);
               }
           }).launch();
       }else {
           setSex(sex);
       }

    }
    @Override
    public void setSex(String sex) {
        // Example: "女" gives sexCode 2, so the post carries sex=2; any other text, including an
        // empty one, gives 0.
        if (sex.equals("男")){
            sexCode=1;
        }else if (sex.equals("女")){
            sexCode=2;
        }else {
            sexCode=0;
        }

        // This request shows no loading dialog, and the success message appears only when the
        // server accepts the change.
        OkGo.<String>post(hadeURL)
                .params("sex",sexCode)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (accepted(body)) {
                            view.setMag("修改成功");
                        }


                    }
                });
    }

    @Override
    public void setNickName(String nickName) {

    }

    /**
     * True when the edit reply's code is 1; otherwise the server's message is shown.
     */
    private boolean accepted(String body) {
        try {
            // A body that is not JSON, or lacks code, lands in the catch and returns false with no
            // message shown; a refusal with no info field also ends there.
            JSONObject jsonObject = new JSONObject(body);
            if (jsonObject.getInt("code") == 1) {
                return true;
            }
            ToastUtils.toastShow(context, jsonObject.getString("info"), Toast.LENGTH_SHORT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }
}
