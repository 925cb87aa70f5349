/*
 * Fifth step of the listing flow. It takes a title and a description and submits them through
 * ReleasePresenter when the title bar's right-hand text is tapped. Presenter messages appear as
 * short toasts, and a successful submit picks the next step from the stored identity.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

public class ReleaseFiveActivity extends Base_Activity implements View.OnClickListener, ReleaseContract.View {
    private EditText editTitle;
    private EditText editDetails;
    private ReleasePresenter releasePresenter;

    @Override
    public int setview() {
        return R.layout.release_five_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("房源描述（第5/8步）");
        tvLowerTitle.setVisibility(View.VISIBLE);
        editTitle = findViewById(R.id.Edit_titile_releaseFive);
        editDetails = findViewById(R.id.Edit_details_releaseFive);

    }

    @Override
    public void setbase() {
        setPresenter();
    }

    @Override
    public void onClickListener() {
        // The title bar's right-hand text acts as the submit button. init makes it visible, so
        // that has to run before this listener matters.
        tvLowerTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both texts are sent exactly as entered. This screen makes no checks of its own before
        // calling the presenter.
        releasePresenter.releaseFive(editTitle.getText().toString(), editDetails.getText().toString());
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
        // The stored "Identity" value picks the route. "3" opens step six, and any other value
        // goes straight to step seven, including the default "0" used when nothing is stored. This
        // activity is not finished, so back returns to it.
        if(SharedPrefsUtil.getValue(context,"Identity","0").equals("3")){
            startActivity(new Intent(this, ReleaseSixActivity.class));
        }else{
            startActivity(new Intent(this, ReleaseSevenActvitiy.class));
        }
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
