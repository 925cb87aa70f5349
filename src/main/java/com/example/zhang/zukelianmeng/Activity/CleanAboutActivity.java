/*
 * Collects a booking for a service team and sends it to the server. setbase reads the team id from
 * the intent and wires the date field to a picker limited to today through the end of 2100.
 * onClick validates the phone, name and date, converts the chosen date to Unix seconds with
 * dataOne, and posts the form. On a success code the returned booking data goes to
 * MoveAboutDetailsActivity and this screen closes.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.MoveAboutGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.RegularUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 填写预约信息
 */
public class CleanAboutActivity extends Base_Activity implements View.OnClickListener {

    private EditText editRemarks;
    private EditText editPhone;
    private EditText editName;
    private TextView tvTime;
    private Button button;

    private LoadDialog loadDialog;
    private Gson gson;

    /**
     * Team id read from the "id" extra and sent as team_id; it is null if the extra is missing.
     */
    private String id;

    private String bjURL = "https://www.moving-service.example/index.php?m=api&c=Service&a=invite";
    @Override
    public int setview() {
        return R.layout.move_about;
    }

    @Override
    public void init() {
        tvTitle.setText("填写预约信息");

        editRemarks = findViewById(R.id.Edit_remarks_moveAbout);
        editPhone = findViewById(R.id.Edit_phone_moveAbout);
        editName = findViewById(R.id.Edit_name_moveAbout);
        tvTime =findViewById(R.id.Tv_time_moveAbout);
        button =findViewById(R.id.Btn_moveAbout);
    }

    @Override
    public void setbase() {
        id =  getIntent().getStringExtra("id");
        loadDialog =new LoadDialog(this);
        gson =new Gson();

        tvTime.setOnClickListener(v ->{
            Calendar calendar =Calendar.getInstance();
            // Sets the date to today's date and leaves the time of day unchanged, so the picker's
            // lower bound is now and earlier days cannot be chosen.
            calendar.set(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
            Calendar calendar2 =Calendar.getInstance();
            calendar2.set(2100,Calendar.DECEMBER,31);
            // Picks year, month and day only. The date is written back as text in the
            // "yyyy年MM月dd日" pattern, which dataOne later parses with the same pattern.
            TimePickerView timePickerView = new TimePickerView.Builder(context, (date, v1) ->
                    tvTime.setText(new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date))
            ).setRangDate(calendar,calendar2).setType(new boolean[]{true,true,true,false,false,false}).build();
            timePickerView.setDate(Calendar.getInstance());
            timePickerView.show();
        } );
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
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
    public void onClick(View v) {
        String name =editName.getText().toString();
        String phone = editPhone.getText().toString();
        String remarks = editRemarks.getText().toString();
        // Checks run in the order phone, name, date; the first failure shows its toast and stops.
        // Remarks may be empty.
        if (!RegularUtil.matchPhone(phone)){
            ToastUtils.toastShow(context,"请填写正确的手机号码",Toast.LENGTH_SHORT);
            return;
        }
        if (name.equals("")){
            ToastUtils.toastShow(context,"名字为空",Toast.LENGTH_SHORT);
            return;
        }
        String time =tvTime.getText().toString();

        // Only the picker fills the date field here, so empty text means no date has been chosen.
        if (time.equals("")){
            ToastUtils.toastShow(context,"请选择预约时间",Toast.LENGTH_SHORT);
            return;
        }

        // Integer division turns milliseconds into whole seconds, e.g. 1,700,000,999 ms becomes
        // 1,700,000 s. A failed parse in dataOne gives 0 here.
        long in_time =dataOne(time)/1000;

        OkGo.<String>post(bjURL)
                .params("name",name)
                .params("tel",phone)
                .params("team_id",id)
                .params("remarks",remarks)
                .params("invite_time",String.valueOf(in_time))
                .execute(new StringCallback() {
                             @Override
                             public void onStart(Request<String, ? extends Request> request) {
                                 super.onStart(request);
                                 loadDialog.show();
                             }

                             @Override
                             public void onSuccess(Response<String> response) {
                                 String s =response.body();
                                 MoveAboutGsonBean moveAboutGsonBean =gson.fromJson(s,MoveAboutGsonBean.class);
                                 String mag = moveAboutGsonBean.getInfo();
                                 int code =moveAboutGsonBean.getCode();
                                 // The server's info text is shown for every reply, whatever the
                                 // code; only code 1 moves on.
                                 ToastUtils.toastShow(context,mag,Toast.LENGTH_SHORT);
                                 if (code == 1){
                                     MoveAboutGsonBean.DataBean dataBean = moveAboutGsonBean.getData();
                                     Intent intent = new Intent(CleanAboutActivity.this,MoveAboutDetailsActivity.class);
                                     // putExtra accepts the bean only as a Serializable or
                                     // Parcelable, so DataBean must be one of these for this line
                                     // to compile.
                                     intent.putExtra("data",dataBean);
                                     startActivity(intent);
                                     finish();
                                 }
                             }

                             @Override
                             public void onFinish() {
                                 super.onFinish();
                                 // Runs after success or failure, so the loading dialog closes
                                 // either way.
                                 loadDialog.dismiss();
                             }
                         }
                );
    }
    /**
     * Parses text in the picker's pattern in the device's default time zone and returns the epoch
     * milliseconds of local midnight on that day. Text that does not match is logged and the
     * method returns 0.
     */
    public long dataOne(String time){
        // 将字符串转为时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date;
        long l =0;
        try {
            date = sdf.parse(time);
            l = date.getTime();
        } catch (ParseException e) {

            e.printStackTrace();
        }
        return l;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }
}
