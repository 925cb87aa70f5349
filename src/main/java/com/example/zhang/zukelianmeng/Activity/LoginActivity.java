/*
 * Shows the login screen: phone and password go to LoginPresenter.login, the presenter's messages
 * appear as toasts, and the screen closes on success. It also toggles password visibility and
 * opens registration or the forgot-password screen. However it closes, onDestroy broadcasts
 * "homeReceiver" with home "1" so HomeActivity's receiver switches back to its home tab.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Interface.LoginContract;
import com.example.zhang.zukelianmeng.Presenter.LoginPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.Util.ViewUtil;

public class LoginActivity extends Base_Activity implements View.OnClickListener, LoginContract.View {

    private ImageView ivDef;
    private TextView tvForgetPasswrd, tvPassWordVisibility;
    private TextView tvRegister;
    private LoginPresenter loginPresenter;
    private EditText editPhone, editPassWord;
    private boolean passwordVisible = false;
    /**
     * Stays false in this class; it is only passed as the third argument of login.
     */
    private boolean identity = false;

    @Override
    public void init() {
        ImageView ivClose = findViewById(R.id.Iv_login);
        // Closing here also reaches onDestroy, so the home broadcast is sent even without logging
        // in.
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ViewUtil.addDefaultScreenArea(ivClose, 50, 50, 50, 50);
        ivDef = findViewById(R.id.Iv_def_login);
        editPhone = (EditText) findViewById(R.id.Edit_phone_login);
        editPassWord = (EditText) findViewById(R.id.Edit_password_login);
        tvPassWordVisibility = findViewById(R.id.Tv_visibility_login);
        tvForgetPasswrd = (TextView) findViewById(R.id.Tv_forgetPassword_login);
        tvRegister = (TextView) findViewById(R.id.Tv_register_login);
        ViewUtil.addDefaultScreenArea(tvPassWordVisibility, 100, 100, 100, 100);
    }

    @Override
    public void setbase() {
        setPresenter();
    }

    @Override
    public void onClickListener() {
        tvPassWordVisibility.setOnClickListener(this);
        ivDef.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForgetPasswrd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Iv_def_login:                                      //登录按钮
                loginPresenter.login(editPhone.getText().toString(), editPassWord.getText().toString(),identity);
                break;
            case R.id.Tv_visibility_login:                              //密码可见
                // The first tap turns false into true, reveals the password and relabels the
                // toggle "隐藏"; the next tap restores "显示".
                passwordVisible = !passwordVisible;
                ViewUtil.editPassWord(editPassWord, passwordVisible);
                tvPassWordVisibility.setText(passwordVisible ? "隐藏" : "显示");
                break;
            case R.id.Tv_register_login:            //跳转到注册
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.Tv_forgetPassword_login:
                Intent intent = new Intent(context, ModifyPasswordActivity.class);
                // ModifyPasswordActivity uses this "type" extra as its title.
                intent.putExtra("type","忘记密码");
                startActivity(intent);
                break;
        }
    }


    /**
     * Mvp架构
     */
    @Override
    public void setPresenter() {
        loginPresenter = new LoginPresenter(this, context);
    }

    @Override
    public void showLoginInfo(String info) {
        ToastUtils.toastShow(context, info, Toast.LENGTH_SHORT);
    }

    @Override
    public void loginSuccess(String identity) {
        // The identity argument is ignored; finishing triggers onDestroy, whose broadcast makes
        // HomeActivity reload the home tab from the stored identity.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An implicit broadcast by action name; HomeReceiver acts on it only when the "home" extra
        // is "1".
        Intent intent = new Intent();
        intent.setAction("homeReceiver");
        intent.putExtra("home", "1");
        sendBroadcast(intent);
    }



    @Override
    public int setview() {
        return R.layout.login_activity;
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
