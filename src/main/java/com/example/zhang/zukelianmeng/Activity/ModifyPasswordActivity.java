/*
 * Runs the password-reset screen, with its title taken from the "type" extra. Submitting passes
 * the four text fields to ModifyPasswordPresenter, while the code label asks RegisterPrespnter to
 * send a verification code to the entered phone. Messages from both presenters appear as toasts,
 * the countdown callback drives the code label's text and tappability, and modifyPassword closes
 * the screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Interface.ModifyPasswordContract;
import com.example.zhang.zukelianmeng.Interface.RegisterContract;
import com.example.zhang.zukelianmeng.Presenter.ModifyPasswordPresenter;
import com.example.zhang.zukelianmeng.Presenter.RegisterPrespnter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.Util.ViewUtil;

/**
 * Implements both contracts so the one activity can serve as the view for both presenters.
 */
public class ModifyPasswordActivity extends Base_Activity implements View.OnClickListener, ModifyPasswordContract.View                                                  , RegisterContract.View
{

    private EditText editPhone,editCode,editPassword,editXPsswode;
    private TextView tvCode;
    private Button button;
    private ModifyPasswordPresenter modifyPasswordPresenter;
    private RegisterPrespnter registerPrespnter;

    @Override
    public void init() {
        // For example "忘记密码" when opened from LoginActivity's forgot-password link.
        tvTitle.setText(getIntent().getStringExtra("type"));
        editPhone = (EditText) findViewById(R.id.Edit_phone_modeifyPsssword);
        editCode = (EditText) findViewById(R.id.Edit_code_modeifyPsssword);
        editPassword = (EditText) findViewById(R.id.Edit_password_modeifyPsssword);
        editXPsswode = (EditText) findViewById(R.id.Edit_xPassword_modeifyPsssword);
        tvCode = (TextView) findViewById(R.id.Tv_code_modeifyPsssword);
        button = (Button) findViewById(R.id.Btn_modeifyPsssword);
        ViewUtil.addDefaultScreenArea(tvCode,50,50,50,50);
    }

    @Override
    public void setbase() {
        setPresenter();
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
        tvCode.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.Btn_modeifyPsssword:
                // Arguments go in field order: phone, code, password, then the fourth field,
                // editXPsswode.
                modifyPasswordPresenter.modify(editPhone.getText().toString(),editCode.getText().toString(),editPassword.getText().toString(),editXPsswode.getText().toString());
                break;
            case R.id.Tv_code_modeifyPsssword:
                // The countdown disables the button until it ends; a bad phone leaves it tappable.
                registerPrespnter.yzm(editPhone.getText().toString());
                break;
        }
    }

    /**
     * Mvp架构
     */
    @Override
    public void setPresenter() {
        // Only RegisterPrespnter takes a context; it is used here just for the code request and
        // its countdown.
        modifyPasswordPresenter = new ModifyPasswordPresenter(this);
        registerPrespnter = new RegisterPrespnter(this,context);
    }

    @Override
    public void showRegisterInfo(String info) {
        ToastUtils.toastShow(context, info, Toast.LENGTH_SHORT);
    }

    @Override
    public void countdown(String s, boolean clickable) {
        tvCode.setText(s);
        tvCode.setClickable(clickable);
    }

    @Override
    public void setMag(String mag) {
        ToastUtils.toastShow(context, mag, Toast.LENGTH_SHORT);
    }

    @Override
    public void modifyPassword() {
        finish();
    }

    /**
     * Left empty because this screen only requests codes from the register presenter and never
     * registers.
     */
    @Override
    public void registerSuccess() {

    }

    @Override
    public int setview() {
        return R.layout.modify_password_activity;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }





}
