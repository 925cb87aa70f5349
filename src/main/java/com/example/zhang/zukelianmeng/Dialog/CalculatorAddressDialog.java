/*
 * Collects an address (province, city, street detail) and, in type 0, a floor number and an
 * elevator choice, and hands them as strings to the OnData listener. onCreate builds the views,
 * creates a HomePresenter and asks it for the current location, which comes back through
 * setLocation and fills province and city. Tapping the region row opens an AddressChoiceDialog
 * that rewrites those two text views; the confirm button reads every view into the fields,
 * validates them and calls OnData. In type 1 the floor and elevator inputs are hidden and a delete
 * text reports the position to OnDef.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

public class CalculatorAddressDialog extends Dialog implements View.OnClickListener, HomeContract.View {

    /*
     *   0：需填写楼层和电梯 1：只填写地址，可删除
     * */
    private int type = 0;
    /*上下文*/
    private Context context;
    /*接口*/
    private OnData onData;
    /*地区值*/
    private String province = "", city = "", address = "", num = "";
    private boolean elevator = true;

    /**
     * Last confirmed RadioGroup selection, restored in show; 0 until the first confirm.
     */
    private int checkedRadioButtonId = 0;


    /*控件*/
    private LinearLayout llAddress;
    private TextView tvProvince, tvCity;
    private EditText editAddres, editNum;
    private RadioGroup radioGroup;

    /*
     *   对象
     * */
    private HomePresenter homePresenter;

    public CalculatorAddressDialog(@NonNull Context context) {
        super(context, R.style.My_dialog);
        this.context = context;
    }

    /*
     *   接口调用
     * */
    public void setOnData(OnData onData) {
        this.onData = onData;

    }

    /**
     * Only used by the delete text, which is visible in type 1.
     */
    private OnDef onDef;

    public void setOnDef(OnDef onDef) {
        this.onDef = onDef;

    }

    /**
     * Index handed back through OnDef so the caller can tell which entry to delete; nothing else
     * here reads it.
     */
    private int position;
    /*
     *   0：需填写楼层和电梯 1：只填写地址，可删除
     * */
    public void setType(int type) {
        // Must be set before the first show, because onCreate reads it once to decide which inputs
        // are visible; changing it later only alters the confirm checks.
        this.type = type;

    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void show() {
        super.show();
        // super.show runs onCreate on first display, so the views exist here; writing the stored
        // fields back means a reopened dialog shows the last confirmed values, or the located
        // province and city, rather than unconfirmed edits.
        tvProvince.setText(province);
        tvCity.setText(city);
        editAddres.setText(address);
        editNum.setText(num);
        radioGroup.check(checkedRadioButtonId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_calculator_address);
        Window window = this.getWindow();
        window.setGravity(Gravity.CENTER);//设置对话框位置
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = d.getWidth();
        getWindow().setAttributes(p);

        ImageView ivDef = (ImageView) findViewById(R.id.Iv_def_calculactorDialog);
        ivDef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        llAddress = (LinearLayout) findViewById(R.id.LL_address_calculactorDialog);
        editAddres = (EditText) findViewById(R.id.Edit_address_dialog_calculactor);
        editNum = (EditText) findViewById(R.id.Edit_num_calculatorDialog);
        radioGroup = findViewById(R.id.Rg_calculatorDialog);
        TextView tvEliminate = findViewById(R.id.Tv_eliminate_calculatorDialog);
        Button button = (Button) findViewById(R.id.Btn_calculatorDialog);
        tvProvince =  findViewById(R.id.Tv_province_calculactorDialog);
        tvCity =  findViewById(R.id.Tv_city_calculactorDialog);

        /*对象化*/
        setPresenter();
        // The location reply arrives through setLocation, which writes both the fields and the
        // text views.
        homePresenter.location();

        if (type == 1) {
            radioGroup.setVisibility(View.GONE);
            editNum.setVisibility(View.GONE);
        } else {
            tvEliminate.setVisibility(View.GONE);
        }

        tvEliminate.setOnClickListener(this);
        button.setOnClickListener(this);
        llAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.LL_address_calculactorDialog:
                /*修改地址*/
                AddressChoiceDialog dialog = new AddressChoiceDialog(context);
                dialog.setType(1);
                dialog.show();
                dialog.setOnAddress(new AddressChoiceDialog.OnAddress() {
                    @Override
                    public void onAddress(String province, String city) {
                        tvProvince.setText(province);
                        tvCity.setText(city);
                    }
                });
                break;
            case R.id.Btn_calculatorDialog:
                /*确定*/
                province = tvProvince.getText().toString();
                city = tvCity.getText().toString();
                address = editAddres.getText().toString();
                num = editNum.getText().toString();
                checkedRadioButtonId = radioGroup.getCheckedRadioButtonId();
                // Checks run in order address, then (type 0 only) floor, then elevator, and the
                // first failure shows its toast and keeps the dialog open.
                if (!address.equals("")) {
                    if (type == 0) {
                        if (!num.equals("")) {
                            if (checkedRadioButtonId != 0) {
                                // Elevator flag is "0" for Rb_x and "1" for Rb_y or any other id,
                                // so a confirm with Rb_x checked passes "0" as the last argument.
                                String s = "1";
                                switch (checkedRadioButtonId) {
                                    case R.id.Rb_x_calculatorDialog:
                                        s = "0";
                                        break;
                                    case R.id.Rb_y_calculatorDialog:
                                        s = "1";
                                        break;
                                }
                                // onData has to be registered with setOnData before the user can
                                // confirm, since it is called here directly.
                                onData.onData(province, city, address, num, s);
                                dismiss();
                            } else {
                                ToastUtils.toastShow(context, "请选择是否有电梯", Toast.LENGTH_SHORT);
                            }
                        } else {
                            ToastUtils.toastShow(context, "请输入楼层", Toast.LENGTH_SHORT);
                        }
                    } else {
                        // In type 1 neither floor nor elevator is required; the flag still maps
                        // Rb_x to "0" and anything else to "1", and num is passed as read from the
                        // hidden field.
                        String s = "1";
                        if (checkedRadioButtonId == R.id.Rb_x_calculatorDialog) {
                            s = "0";
                        }
                        onData.onData(province, city, address, num, s);
                        dismiss();
                    }
                } else {
                    ToastUtils.toastShow(context, "请输入详细地址", Toast.LENGTH_SHORT);
                }
                break;

            case R.id.Tv_eliminate_calculatorDialog:
                /*删除*/
                if (onDef != null) {
                    onDef.onDef(position);
                    dismiss();
                }
                break;
        }


    }

    public interface OnData {
        void onData(String province, String city, String address, String num, String elevator);

    }

    public interface OnDef {
        void onDef(int i);

    }

    @Override
    public void setPresenter() {
        homePresenter = new HomePresenter(this, context);

    }

    @Override
    public void setMag(String string) {

    }

    @Override
    public void setLocation(String province, String city) {
        // Stored as well as displayed so that show restores the located values on the next
        // opening.
        this.province = province;
        this.city = city;
        tvProvince.setText(province);
        tvCity.setText(city);
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> listData, String type) {

    }
}
