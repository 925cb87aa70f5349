/*
 * Second step of the listing form: it collects size, floor, office and bedroom counts, an
 * orientation chosen in OrientationDailog, and a rental type chosen from two tabs. Each tab tap
 * first resets both tabs to grey with viewColor, then highlights the tapped one and sets type to
 * "0" for whole rent or "1" for shared rent. Tapping the lower title bar sends every field as raw
 * text to the presenter's releaseTwo, which reports through setMag. setSubmit opens the third
 * step.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Dialog.OrientationDailog;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

/*
* 类  别：发源基本信息2
* */
public class ReleaseTwoActivity extends Base_Activity implements View.OnClickListener, ReleaseContract.View {

    private TextView tvOrientation, tvWhole, tvClose;
    private ImageView ivWhole, ivClose;
    private LinearLayout llWhole, llClose;
    private View viewWhole, viewClose;
    private EditText editSize, editFloor, editOffice, editBedroom;
    /**
     * "0" is sent for whole rent and "1" for shared rent. The default "0" is what gets submitted
     * if neither tab is tapped.
     */
    private String type = "0";
    private ReleasePresenter releasePresenter;

    @Override
    public int setview() {
        return R.layout.release_two_activity;
    }

    @Override
    public void init() {
        tvLowerTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("基本信息(第2/8步)");
        tvOrientation = (TextView) findViewById(R.id.Tv_orientation_releaseTwo);
        llWhole = (LinearLayout) findViewById(R.id.LL_whole_twoRelease);
        tvWhole = (TextView) findViewById(R.id.Tv_whole_twoRelease);
        ivWhole = (ImageView) findViewById(R.id.Iv_whole_twoRelease);
        viewWhole = findViewById(R.id.View_whole_twoRelease);

        llClose = (LinearLayout) findViewById(R.id.LL_close_twoRelease);
        tvClose = (TextView) findViewById(R.id.Tv_close_twoRelease);
        ivClose = (ImageView) findViewById(R.id.Iv_close_twoRelease);
        viewClose = findViewById(R.id.View_close_twoRelease);
        editSize = (EditText) findViewById(R.id.Edit_size_releaseTwo);
        editFloor = (EditText) findViewById(R.id.Edit_floor_releaseTwo);
        editOffice = (EditText) findViewById(R.id.Edit_office_releaseTwo);
        editBedroom = (EditText) findViewById(R.id.Edit_bedroom_releaseTwo);

    }

    @Override
    public void setbase() {
        setPresenter();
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
    /**
     * Greys both tabs and hides both check icons. The caller then highlights one, so after any tap
     * exactly one tab is shown as selected.
     */
    public void viewColor(){
        //整租
        tvWhole.setTextColor(Color.parseColor("#cccccc"));
        ivWhole.setVisibility(View.INVISIBLE);
        viewWhole.setBackgroundColor(Color.parseColor("#cccccc"));
        //合租
        tvClose.setTextColor(Color.parseColor("#cccccc"));
        ivClose.setVisibility(View.INVISIBLE);
        viewClose.setBackgroundColor(Color.parseColor("#cccccc"));
    }

    @Override
    public void onClickListener() {
        tvOrientation.setOnClickListener(this);
        tvLowerTitle.setOnClickListener(this);
        llWhole.setOnClickListener(this);
        llClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the submit case fills these. They are read straight from the views without any
        // checks here.
        String size = null, floor = null, office = null, bedroom = null, orientation = null;
        switch (v.getId()) {
            case R.id.Tv_lower_titileBar:
                size = editSize.getText().toString();
                floor = editFloor.getText().toString();
                office = editOffice.getText().toString();
                bedroom = editBedroom.getText().toString();
                // Orientation is whatever the TextView currently shows, whether set by the dialog
                // or left from the layout.
                orientation = tvOrientation.getText().toString();
                releasePresenter.releaseTwo(size,floor,office,bedroom,orientation,type);
                break;
            case R.id.Tv_orientation_releaseTwo:
                // Each tap opens a new dialog, and its callback writes the chosen orientation into
                // tvOrientation.
                final OrientationDailog orientationDailog = new OrientationDailog(this);
                orientationDailog.show();
                orientationDailog.setOrientaion(new OrientationDailog.Orientaion() {
                    @Override
                    public void orientaion(String s) {
                        tvOrientation.setText(s);
                    }
                });
                break;
            case R.id.LL_whole_twoRelease:
                viewColor();
                // The whole-rent tab gets the highlight colour, #ff003c, on its text and
                // underline.
                tvWhole.setTextColor(Color.parseColor("#ff003c"));
                ivWhole.setVisibility(View.VISIBLE);
                viewWhole.setBackgroundColor(Color.parseColor("#ff003c"));
                type = "0";
                break;
            case R.id.LL_close_twoRelease:
                viewColor();
                // The shared-rent tab gets the same highlight, and type switches to "1".
                tvClose.setTextColor(Color.parseColor("#ff003c"));
                ivClose.setVisibility(View.VISIBLE);
                viewClose.setBackgroundColor(Color.parseColor("#ff003c"));
                type = "1";
                break;

        }
    }

    @Override
    public void setPresenter() {
        // The presenter is created in setbase, so it exists before any click reaches onClick.
        releasePresenter = new ReleasePresenter(this,context);
    }

    @Override
    public void setMag(String ex) {
        ToastUtils.toastShow(this,ex, Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        // Opens the third step.
        startActivity(new Intent(this,ReleaseThreeActivity.class));
    }

    @Override
    public void setAgencyFeeList(List<ReleaseListGsonBean.DataBean> list) {

    }
}
