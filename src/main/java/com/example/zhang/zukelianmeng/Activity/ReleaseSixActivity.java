/*
 * Sixth step of the listing form: the user attaches photos to two grids, Gv_fcz and Gv_sfz, each
 * backed by its own EvaluateGvAdapter. Tapping a grid's last cell opens the GalleryFinal
 * multi-picker, and tapping any other cell opens an ImgDialog whose delete action removes that
 * photo. The shared type field records which grid was tapped last, so both the picker result and
 * the delete go to that grid's adapter. Tapping the lower title bar sends both file lists to the
 * presenter, and setSubmit opens the seventh step.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReleaseSixActivity extends Base_Activity implements AdapterView.OnItemClickListener, View.OnClickListener, ReleaseContract.View {

    private GridView gvFcz, gvSfz;
    /**
     * Passed to the picker, but the result callback does not check it.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    private EvaluateGvAdapter fczAdapter, sfzAdapter;
    private ReleasePresenter releasePresenter;
    /**
     * 1 means the fcz grid and 2 means the sfz grid. It is set on every cell tap, before the
     * picker or dialog opens, and read later when the picker returns or the dialog's delete fires.
     */
    private int type = 1;


    @Override
    public int setview() {
        return R.layout.release_six_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("房源认证（第6/8步）");
        tvLowerTitle.setVisibility(View.VISIBLE);
        gvFcz = (GridView) findViewById(R.id.Gv_fcz_releaseSix);
        gvSfz = (GridView) findViewById(R.id.Gv_sfz_releaseSix);
    }

    @Override
    public void setbase() {
        setPresenter();
        fczAdapter = new EvaluateGvAdapter(this);
        fczAdapter.setMax(2);
        sfzAdapter = new EvaluateGvAdapter(this);
        sfzAdapter.setMax(2);
        gvSfz.setAdapter(sfzAdapter);
        gvFcz.setAdapter(fczAdapter);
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

    @Override
    public void onClickListener() {
        gvFcz.setOnItemClickListener(this);
        gvSfz.setOnItemClickListener(this);
        tvLowerTitle.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This activity only listens to the two grids, so one of the cases always runs and
        // replaces these starting values.
        int max = 2;
        List<File> fileList = null;
        switch (parent.getId()) {
            case R.id.Gv_fcz_releaseSix:
                type = 1;
                fileList = fczAdapter.getdatalist();
                // The number of photos the picker may still return. For example, a list of size 1
                // allows 2 more, and a list of size 3 gives 0, so the picker is not opened.
                max = 3 - fileList.size();
                break;
            case R.id.Gv_sfz_releaseSix:
                type = 2;
                fileList = sfzAdapter.getdatalist();
                max = 3 - fileList.size();
                break;
        }
        // The last position counts as the add cell, and every earlier position is an existing
        // photo.
        if (fileList.size() - 1 == position) {
            if (max != 0) {
                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, max, onHanlderResultCallback);
            }
        } else {
            final ImgDialog imgDialog = new ImgDialog(this, fileList.get(position).getPath(), position);
            imgDialog.show();
            imgDialog.setDefImg(new ImgDialog.DefImg() {
                @Override
                public void defImg(int position) {
                    // The dialog's position parameter shadows the outer one. The grid is chosen by
                    // type as it stands when delete is pressed.
                    if (type == 1) {
                        fczAdapter.removeItme(position);
                    } else {
                        sfzAdapter.removeItme(position);
                    }
                    imgDialog.dismiss();
                }
            });

        }
    }

    @Override
    public void onClick(View v) {
        // Only the lower title bar uses this listener, so there is no id check. Both lists are
        // read at click time.
        List<File> sfz = sfzAdapter.getdatalist();
        List<File> fcz = fczAdapter.getdatalist();
        releasePresenter.releaseSix(fcz,sfz);
    }

    /**
     * Cleared at the start of each picker result, so only the newest picks are handed to the
     * adapter.
     */
    final ArrayList<File> files = new ArrayList<>();

    final GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            files.clear();
            for (int i = 0; i < resultList.size(); i++) {
                PhotoInfo photoInfo = resultList.get(i);
                String photoPath = photoInfo.getPhotoPath();
                files.add(new File(photoPath));
            }
            if (type == 1) {
                fczAdapter.addall(files);
            } else {
                sfzAdapter.addall(files);
            }

        }

        // A failed pick adds nothing and shows nothing.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void setPresenter() {
        releasePresenter = new ReleasePresenter(this, context);
    }

    @Override
    public void setMag(String ex) {
        ToastUtils.toastShow(this,ex,Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        startActivity(new Intent(this, ReleaseSevenActvitiy.class));
    }

    @Override
    public void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> list) {

    }
}
