/*
 * Collects a contact name and phone number and hands both to ReleasePresenter, which answers
 * through setMag with a message or through setSubmit. A LoadDialog covers the wait between the tap
 * and either answer.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.ReleaseContract;
import com.example.zhang.zukelianmeng.Presenter.ReleasePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

/**
 * Last step of the eight-step listing flow. It sends the contact name and phone, then closes every
 * step of the flow once the submit succeeds.
 */
public class ReleaseEightActivity extends Base_Activity implements View.OnClickListener, ReleaseContract.View {
    private Button button;

    private EditText editName;
    private EditText editPhone;
    private ReleasePresenter releasePresenter;
    /**
     * Built once in setbase and reused for every submit. It is shown in onClick and closed by
     * whichever callback answers.
     */
    private LoadDialog loadDialog;

    @Override
    public int setview() {
        return R.layout.release_eight_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("录入信息（8/8步）");
        button = findViewById(R.id.Btn_releaseEight);
        editName = findViewById(R.id.Edit_name_releaseEight);
        editPhone = findViewById(R.id.Edit_phone_releaseEight);

    }

    @Override
    public void setbase() {
        setPresenter();
        loadDialog = new LoadDialog(this);
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // setSubmit and setMag both dismiss this dialog.
        loadDialog.show();
        // Both fields are passed exactly as typed. Nothing is trimmed, and empty text is sent on
        // like any other.
        releasePresenter.releaseEight(editName.getText().toString(), editPhone.getText().toString());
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
        loadDialog.dismiss();
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
    }

    @Override
    public void setSubmit() {
        loadDialog.dismiss();
        // The long toast is shown after the dialog is dismissed and before the flow is closed, so
        // it stays on screen after the activities go.
        ToastUtils.toastShow(context, "3个月，未交易的房源自动下架", Toast.LENGTH_LONG);
        // Closes every step of the flow, and only after a successful submit.
        activityFinsh();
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
