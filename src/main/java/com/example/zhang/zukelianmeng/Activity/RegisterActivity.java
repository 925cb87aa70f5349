/*
 * Sign-up screen with fields for phone, verification code, password and confirmation. Button taps
 * pass the raw field text to RegisterPrespnter. The presenter answers through showRegisterInfo for
 * messages and countdown for the code button's label and clickability, and registerSuccess closes
 * the screen. dispatchTouchEvent and isShouldHideInput together hide the soft keyboard when a
 * press lands outside the focused text field.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Interface.RegisterContract;
import com.example.zhang.zukelianmeng.Presenter.RegisterPrespnter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ViewUtil;

public class RegisterActivity extends Base_Activity implements View.OnClickListener, RegisterContract.View {
    private TextView tvRegister;
    private ImageView imageView;
    private RegisterPrespnter registerPrespnter;
    private EditText editPhone;
    private EditText editYzm;
    private EditText editPassword;
    private EditText editAgainPassword;
    private TextView tvYzm;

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
        return null;
    }

    @Override
    public int setview() {
        return R.layout.register_activity;
    }

    @Override
    public void init() {

        ImageView imageViewReturn = findViewById(R.id.Iv_def_register);

        imageViewReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back icon and the Tv_def_register text both close the screen without
                // registering.
                finish();
            }
        });
        ViewUtil.addDefaultScreenArea(imageViewReturn,50,50,50,50);
        tvRegister=findViewById(R.id.Tv_def_register);
        editPhone=findViewById(R.id.Edit_phone_register);
        editYzm=findViewById(R.id.Edit_yzm_register);
        editPassword=findViewById(R.id.Edit_password_register);
        editAgainPassword=findViewById(R.id.Edit_againPassword_register);
        tvYzm = findViewById(R.id.Tv_yzm_register);
        imageView=findViewById(R.id.Iv_register);
    }

    @Override
    public void setbase() {
        setPresenter();
    }

    @Override
    public void onClickListener() {
        tvRegister.setOnClickListener(this);
        imageView.setOnClickListener(this);
        tvYzm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case  R.id.Tv_def_register:
                finish();
                break;
            case R.id.Iv_register:
                String  phoe=editPhone.getText().toString();
                String  yzm=editYzm.getText().toString();
                String  password=editPassword.getText().toString();
                String  againPassword=editAgainPassword.getText().toString();
                // Sends all four fields unchecked; comparing the two passwords is left to the
                // presenter.
                registerPrespnter.register(phoe,yzm,password,againPassword);
                break;
            case R.id.Tv_yzm_register:
                // Requests a code for whatever phone text is typed, even if it is empty.
                registerPrespnter.yzm(editPhone.getText().toString());
                break;
        }
    }

    @Override
    public void setPresenter() {
        registerPrespnter=new RegisterPrespnter(this,this);
    }

    @Override
    public void showRegisterInfo(String info) {
        Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void countdown(String textTime, boolean clickable) {
        tvYzm.setClickable(clickable);

        tvYzm.setText(textTime);
    }

    @Override
    public void registerSuccess() {
        finish();
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) can hide the keyboard, and it is still dispatched normally
        // afterwards, so the touched view receives it.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        // Every other action follows the Activity default: the window's views first, then
        // onTouchEvent if none consumed it.
        if (getWindow().superDispatchTouchEvent(ev)) {

            return true;
        }

        return onTouchEvent(ev);
    }
    /**
     * True only when an EditText has focus and the touch lies outside its bounds. For example, a
     * field at left 40, top 300, width 600 and height 100 spans x 40 to 640 and y 300 to 400. A
     * touch at (700, 350) is outside and returns true. The comparisons are strict, so a touch
     * exactly on an edge such as x = 40 also counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
}
