/*
 * First step of the moving calculator, which gathers a moving date, move-out and move-in addresses
 * and a list of transfer stops. Each address dialog reports province, city, address, num and
 * elevator through setOnData; the values are stored in fields and shown as one line of text. The
 * calculate button first runs a login check through LoginBuffPresenter. A successful check arrives
 * in loginBuff, which submits every gathered value plus the adapter's stop list to
 * CalulatorPresenter.setCalulator. A failed check arrives in loginMag, which shows the message and
 * opens LoginActivity. The calculation reply comes through setMag, where "OK" opens
 * CalculatorTwoActivity.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.example.zhang.zukelianmeng.Adapter.CalculatorRvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Dialog.CalculatorAddressDialog;
import com.example.zhang.zukelianmeng.Interface.CalulatorConteract;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Presenter.CalulatorPresenter;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CalculatorActivity extends Base_Activity implements View.OnClickListener, CalulatorConteract.View
        , LoginBuffConteact.View {

    private Button button;
    /**
     * Package-private, unlike its neighbours. Its text holds the chosen date and is read back
     * as-is when submitting.
     */
    TextView editTime;
    private TextView editOutAddress;
    private TextView editInAddress;
    private RecyclerView rvTransfer;
    private Button btnTransfer;
    /**
     * Two separate dialog instances, one per direction, so each keeps its own selection.
     */
    private CalculatorAddressDialog inDialog;
    private CalculatorAddressDialog outDialog;
    private CalculatorRvAdapter calculatorRvAdapter;
    private CalulatorPresenter calulatorPresenter;
    private LoginBuffPresenter loginBuffPresenter;

    /**
     * These address fields stay as empty strings until the matching dialog reports data, so
     * submitting early sends empty values.
     */
    private String outProvince = "";
    private String outCity = "";
    private String outAddress = "";
    private String outNum = "";
    private String inNum = "";
    private String inProvince = "";
    private String inCity = "";
    private String inAddress = "";
    private String inElevator = "";
    private String outElevator = "";

    @Override
    public int setview() {
        return R.layout.calculator_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("搬家计算器");

        button = findViewById(R.id.Btn_calsculator);
        editTime = findViewById(R.id.Edit_time_calculator);
        editOutAddress = findViewById(R.id.Edit_outAddress_calculator);
        editInAddress = findViewById(R.id.Edit_inAddress_calculator);
        rvTransfer = findViewById(R.id.Rv_transfer_calculator);
        rvTransfer.setLayoutManager(new LinearLayoutManager(this));
        btnTransfer = findViewById(R.id.Btn_transfer_calculator);

    }

    @Override
    public void setbase() {
        calculatorRvAdapter = new CalculatorRvAdapter(this);
        rvTransfer.setAdapter(calculatorRvAdapter);
        FurnitureBean.remove();
        // The presenters are created before the listeners that use them, so later clicks and
        // callbacks find both set.
        setPresenter();
        inDialog = new CalculatorAddressDialog(this);
        outDialog = new CalculatorAddressDialog(this);

        editTime.setOnClickListener((View view) -> {
            Calendar  time = Calendar.getInstance();
            time.set(time.get(Calendar.YEAR),time.get(Calendar.MONTH),time.get(Calendar.DAY_OF_MONTH));
            Calendar endTime = Calendar.getInstance();
            endTime.set(2100,Calendar.DECEMBER,31);
            // The picker range runs from today through 31 December 2100, and the flag array shows
            // only the year, month and day columns.
            TimePickerView timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    // The date is shown as year年month月day日 with a two-digit month and day, and
                    // this text is later sent to the presenter unchanged.
                    editTime.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date));
                }
            })
                    .setRangDate(time,endTime)
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .build();
            // The picker opens on the current date each time it is shown.
            timePickerView.setDate(Calendar.getInstance());
            timePickerView.show();
        });
        outDialog.setOnData((province, city, address, num, elevator) -> {
            outProvince = province;
            outCity = city;
            outAddress = address;
            outNum = num;
            outElevator = elevator;
            // Only province, city and address are displayed, joined with no separator. num and
            // elevator are kept in fields only.
            editOutAddress.setText(province + city + address);
        });
        inDialog.setOnData((province, city, address, num, elevator) -> {
            inProvince = province;
            inCity = city;
            inAddress = address;
            inNum = num;
            inElevator = elevator;
            editInAddress.setText(province+city+address);
        });

    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
        btnTransfer.setOnClickListener(this);
        editInAddress.setOnClickListener(this);
        editOutAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id for every view onClickListener registered with this activity.
        switch (v.getId()){
            case R.id.Edit_inAddress_calculator:
                inDialog.show();
                break;
            case R.id.Edit_outAddress_calculator:
                outDialog.show();
                break;
            case R.id.Btn_transfer_calculator:      //添加中转站
                // Adds one more transfer-stop row to the adapter. Its rows are collected later
                // with getList.
                calculatorRvAdapter.addView();
                break;
            case R.id.Btn_calsculator:
                // Calculating does not start here. It continues in loginBuff or loginMag once the
                // login check answers.
                loginBuffPresenter.loginBuffInit();
                break;
        }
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
    public void setPresenter() {
        calulatorPresenter = new CalulatorPresenter(this);
        loginBuffPresenter = new LoginBuffPresenter(this,context);
    }

    @Override
    public void setMag(String s) {
        if(s.equals("OK")){
            startActivity(new Intent(this,CalculatorTwoActivity.class));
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

    @Override
    public void loginBuff(LoginBuffBean.DataBean dataBean) {
        // Arguments are positional. Elevators go out then in, but nums go in then out, so the
        // order must match setCalulator's parameter list exactly.
        calulatorPresenter.setCalulator(editTime.getText().toString(),
                outAddress,inAddress,outElevator,inElevator,inNum,outNum,calculatorRvAdapter.getList(),
                outProvince,outCity,inProvince,inCity);
    }

    @Override
    public void loginMag(String s) {
        // The toast is shown before LoginActivity opens. This activity is not finished, so it
        // stays on the back stack.
        ToastUtils.toastShow(context,s,Toast.LENGTH_SHORT);
        startActivity(new Intent(context, LoginActivity.class));
    }


}
