/*
 * Fourth step of the listing flow: the user picks photos into a grid and submits the chosen files.
 * Storage permission is requested in setbase, and only a grant builds the grid's adapter. A grid
 * tap either opens the multi-select gallery, whose callback refills the shared files list and adds
 * it to the adapter, or previews one photo in a dialog that can delete it. The title bar's
 * right-hand text submits the adapter's list, and success opens step five.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.example.zhang.zukelianmeng.Adapter.EvaluateGvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Dialog.ImgDialog;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.joker.api.Permissions4M;
import com.joker.api.wrapper.ListenerWrapper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseForuActivity extends Base_Activity implements View.OnClickListener, AdapterView.OnItemClickListener, ReleaseContract.View {
    private GridView gridView;
    private ReleasePresenter releasePresenter;
    private EvaluateGvAdapter evaluateGvAdapter;
    /**
     * Reused across gallery results. Each success clears it before refilling, so it holds only the
     * latest selection.
     */
    final ArrayList<File> files = new ArrayList<>();// 存放选中图片对应的File对象
    /**
     * Passed to openGalleryMuti. The callback receives it back as its request code but never
     * checks it.
     */
    private final int REQUEST_CODE_GALLERY = 1001; // 请求码：从相册返回图片
    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            files.clear();
            for (int i = 0; i < resultList.size(); i++) {
                File file = new File(resultList.get(i).getPhotoPath());
                files.add(file);
            }
            evaluateGvAdapter.addall(files);
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    public int setview() {
        return R.layout.release_foru_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("房源实景(第4/8步)");
        tvLowerTitle.setVisibility(View.VISIBLE);
        gridView = findViewById(R.id.Gv_releaseForu);
    }

    @Override
    public void setbase() {
        setPresenter();
        // The adapter is created only when WRITE_EXTERNAL_STORAGE is granted. onItemClick uses it
        // only once the grid has it; onClick submits no photo without it.
        Permissions4M.get(this).requestCodes(1).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestListener(new ListenerWrapper.PermissionRequestListener() {
            @Override
            public void permissionGranted(int requestCode) {
                ToastUtils.toastShow(context, "读取SD卡成功", Toast.LENGTH_LONG);
                evaluateGvAdapter = new EvaluateGvAdapter(ReleaseForuActivity.this);
                // The adapter is built the same way in both grant paths, with the same cap of 6.
                evaluateGvAdapter.setMax(6);
                gridView.setAdapter(evaluateGvAdapter);
            }

            @Override
            public void permissionDenied(int requestCode) {
                ToastUtils.toastShow(context, "读取SD卡失败", Toast.LENGTH_LONG);
            }

            @Override
            public void permissionRationale(int requestCode) {
                ToastUtils.toastShow(context, "请打开读取SD权限", Toast.LENGTH_LONG);
            }
        }).requestCustomRationaleListener(new ListenerWrapper.PermissionCustomRationaleListener() {
            @Override
            public void permissionCustomRationale(int requestCode) {
                // The custom rationale dialog asks again with requestOnRationale. Its listener
                // matches the first one, so a grant here builds the adapter the same way.
                new AlertDialog.Builder(context).setMessage("SD卡申请：\n我们需要您开启SD卡读取权限").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Permissions4M.get(ReleaseForuActivity.this).requestOnRationale().requestCodes(1).requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).requestListener(new ListenerWrapper.PermissionRequestListener() {
                            @Override
                            public void permissionGranted(int requestCode) {
                                ToastUtils.toastShow(context, "读取SD卡成功", Toast.LENGTH_LONG);
                                evaluateGvAdapter = new EvaluateGvAdapter(ReleaseForuActivity.this);
                                evaluateGvAdapter.setMax(6);
                                gridView.setAdapter(evaluateGvAdapter);
                            }

                            @Override
                            public void permissionDenied(int requestCode) {
                                ToastUtils.toastShow(context, "读取SD卡失败", Toast.LENGTH_LONG);
                            }

                            @Override
                            public void permissionRationale(int requestCode) {
                                ToastUtils.toastShow(context, "请打开读取SD权限", Toast.LENGTH_LONG);
                            }
                        }).request();
                    }
                }).show();
            }
        }).request();

    }

    @Override
    public void onClickListener() {
        tvLowerTitle.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        List<File> fls = evaluateGvAdapter == null ? new ArrayList<>() : evaluateGvAdapter.getdatalist();
        releasePresenter.releaseForu(fls);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        final List<File> fls = evaluateGvAdapter.getdatalist();
        // max is how many more gallery picks are allowed. With 3 files, max is 7 - 3 = 4, and a
        // tap on position 2 (3 - 1) opens the gallery for up to 4 picks. With 7 files, max is 0
        // and that tap does nothing.
        int max = 7 - fls.size();
        if (fls.size() - 1 == position) {
            if (max != 0) {

                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, max, onHanlderResultCallback);
            }
        } else {
            // Any other position previews that file. The dialog's delete callback removes the item
            // at the position it reports, then closes the dialog.
            final ImgDialog imgDialog = new ImgDialog(this, fls.get(position).getPath(), position);
            imgDialog.show();
            imgDialog.setDefImg(new ImgDialog.DefImg() {
                @Override
                public void defImg(int position) {
                    evaluateGvAdapter.removeItme(position);
                    imgDialog.dismiss();
                }
            });

        }

    }

    @Override
    public void setPresenter() {
        releasePresenter = new ReleasePresenter(this, context);
    }

    @Override
    public void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> agencyFeeComposition) {

    }

    @Override
    public void setMag(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        // Success opens step five. This activity is not finished, so back returns to the chosen
        // photos.
        startActivity(new Intent(this, ReleaseFiveActivity.class));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding the result to Permissions4M is what lets it run the listeners registered in
        // setbase.
        Permissions4M.onRequestPermissionsResult(this, requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
        return this;
    }
}
