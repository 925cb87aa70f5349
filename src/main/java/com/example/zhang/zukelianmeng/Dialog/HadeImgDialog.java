/*
 * Bottom sheet that lets the user pick an avatar image from the gallery or take one with the
 * camera, and reports the file path through OnImgHanlderResultCallback. Each option first requests
 * a runtime permission through Permissions4M on the given Activity, with a custom rationale
 * AlertDialog that re-requests when the user confirms; once granted, GalleryFinal opens with the
 * shared onHanlderResultCallback. That callback takes the first photo, passes its path on and
 * closes this dialog. The Context serves toasts and window sizing, the Activity the permission
 * requests.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

import java.util.List;

/**
 * 简介：头像获取选择
 */
public class HadeImgDialog extends Dialog implements View.OnClickListener {


    /*上下文*/
    private Context context;
    /**
     * Permission requests go through this Activity; the Context is cast to Activity separately for
     * the display size, so both must be given.
     */
    private Activity activity;

    /*控件*/
    private TextView tvChoice, tvBeat;

    /*接口*/
    private OnImgHanlderResultCallback onImgHanlderResultCallback;

    /**
     * Optional; when unset, a picked photo still closes the dialog but its path goes nowhere.
     */
    public void setOnImgHanlderResultCallback(OnImgHanlderResultCallback onImgHanlderResultCallback) {
        this.onImgHanlderResultCallback = onImgHanlderResultCallback;

    }

    public HadeImgDialog(@NonNull Context context, Activity activity) {
        super(context, R.style.My_dialog);
        this.context = context;
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hade_img);

        //设置dialog大小
        Window window = this.getWindow();
        // Pinned to the bottom and given the full display width, so it appears as a sheet along
        // the bottom edge.
        window.setGravity(Gravity.BOTTOM);//设置对话框位置
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

        tvChoice = (TextView) findViewById(R.id.Tv_choice_hade_dialog);
        tvBeat = (TextView) findViewById(R.id.Tv_beat_hade_dialog);

        tvChoice.setOnClickListener(this);
        tvBeat.setOnClickListener(this);
    }


    /**
     * Created together with the dialog and shared by the gallery and camera paths; their
     * GalleryFinal request codes 1001 and 1002 reach it but are not read.
     */
    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only the first entry is used, matching the single-pick gallery call.
            PhotoInfo photoInfo = resultList.get(0);
            if (onImgHanlderResultCallback != null) {
                onImgHanlderResultCallback.onHanlderSuccess(photoInfo.getPhotoPath());
            }
           // Dismissal happens whether or not a listener is registered.
           dismiss();
        }

        // A failed pick is ignored and the dialog stays open for another try.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Tv_choice_hade_dialog:
                // Both options use Permissions4M request code 1; each call carries its own
                // listener, which decides what opens once the permission is granted.
                Permissions4M.get(activity)
                        .requestCodes(1)
                        .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        // registering listeners that handle permission events.
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                ToastUtils.toastShow(context, "读取SD卡成功", Toast.LENGTH_LONG);
                                // The gallery opens only after storage permission is granted; 1001
                                // is the GalleryFinal request code for this path.
                                GalleryFinal.openGallerySingle(1001, onHanlderResultCallback);
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                // Denial leaves the dialog open with a toast, so the user can tap
                                // again.
                                ToastUtils.toastShow(context, "读取SD卡失败", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                ToastUtils.toastShow(context, "请打开读取SD权限", Toast.LENGTH_LONG);
                            }
                        })
                        //registering a custom permission rationale listener that handle the apply scenes.
                        .requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                            // Shown when Permissions4M asks for a custom rationale; the positive
                            // button repeats the storage request through requestOnRationale with
                            // the same code 1, and closing the AlertDialog any other way requests
                            // nothing.
                            @Override
                            public void permissionCustomRationale(int requestCode) {
                                // first to show a custom user permission rationale dialog.
                                new AlertDialog.Builder(context)
                                        .setMessage("SD卡申请：\n我们需要您开启SD卡读取权限")

                                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //request permissions. permission for storage.
                                                Permissions4M.get(activity)
                                                        .requestOnRationale()
                                                        .requestCodes(1)// to request actual permission requestCode .
                                                        .requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        .request();
                                            }
                                        }).show();
                            }
                        }).request();
                break;
            case R.id.Tv_beat_hade_dialog:
                Permissions4M.get(activity)
                        .requestCodes(1) // define requestCode.
                        .requestPermissions(Manifest.permission.CAMERA)
                        .requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                ToastUtils.toastShow(context, "相机权限授权成功", Toast.LENGTH_LONG);
                                // Same flow as the gallery option but for CAMERA, opening the
                                // GalleryFinal camera with request code 1002.
                                GalleryFinal.openCamera(1002, onHanlderResultCallback);
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                ToastUtils.toastShow(context, "相机权限授权失败", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                ToastUtils.toastShow(context, "请打开相机权限", Toast.LENGTH_LONG);
                            }
                        }).requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
                    @Override
                    public void permissionCustomRationale(int requestCode) {
                        // Camera rationale dialog; confirming re-requests CAMERA with
                        // requestOnRationale under code 1.
                        new AlertDialog.Builder(context)
                                .setMessage("相机权限申请：\n我们需要您开启相机权限")

                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        //request permissions. permission for camera.
                                        Permissions4M.get(activity)
                                                .requestOnRationale()
                                                .requestPermissions(Manifest.permission.CAMERA)
                                                .requestCodes(1).request();
                                    }
                                }).show();

                    }
                }).request();

                break;
        }
    }

    public interface OnImgHanlderResultCallback {

        /**
         * Receives the local file path of the picked or captured photo.
         */
        void onHanlderSuccess(String s);

    }
}
