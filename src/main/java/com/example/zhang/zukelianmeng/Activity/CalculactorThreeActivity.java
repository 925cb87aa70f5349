/*
 * Step of the moving calculator that collects a contact name and phone number. setbase creates the
 * presenter, finds both input fields and wires the submit button to pass their current text to
 * setContactInformation. The presenter replies through setMag: "OK" opens CalcilatorFourActivity,
 * and anything else is shown as a toast. The other view callbacks are left empty, and
 * onClickListener wires nothing because the button is wired in setbase.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.Interface.CalulatorConteract;
import com.example.zhang.zukelianmeng.Presenter.CalulatorPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

public class CalculactorThreeActivity extends Base_Activity implements CalulatorConteract.View{

    private EditText editName;
    private EditText editPhone;
    private CalulatorPresenter calulatorPresenter;

    @Override
    public int setview() {
        // The layout is the dialog_calculactor_info resource, used here as a full activity screen.
        return R.layout.dialog_calculactor_info;
    }

    @Override
    public void init() {
        tvTitle.setText("录入信息");
    }

    @Override
    public void setbase() {
        // The presenter is created before the click listener is attached, so a click always finds
        // it set.
        setPresenter();
        editName = findViewById(R.id.Edit_name_dialog_calculactor);
        editPhone = findViewById(R.id.Edit_phone_dialog_calculactor);
        findViewById(R.id.Btn_calsculatorThree).setOnClickListener(v->{
            // Both fields are read when the button is clicked, so the latest input is sent. This
            // code does no checking before the presenter receives it.
            calulatorPresenter.setContactInformation(editName.getText().toString(),editPhone.getText().toString());
        });

    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public Base_Activity getactiviy() {
        return this;
    }

    @Override
    public void onClickListener() {

    }

    @Override
    public void setPresenter() {
        calulatorPresenter = new CalulatorPresenter(this);
    }

    @Override
    public void setMag(String s) {
        // s must not be null. Any text other than the exact "OK" is treated as a message to show.
        if(s.equals("OK")){
            startActivity(new Intent(this,CalcilatorFourActivity.class));
        }else {
            ToastUtils.toastShow(context,s,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void serOrder(CalulatorOrderGsonBean calulatorOrderGsonBean) {

    }

    @Override
    public void setOrderData(String id, String money, String orderNo) {

    }

    @Override
    public void setFurnitureData(List<CalulatorFurnitureGsonBean.DataBean> list) {

    }

    @Override
    public void setTrainData(List<CalulatorTrainBean> list) {

    }
}
