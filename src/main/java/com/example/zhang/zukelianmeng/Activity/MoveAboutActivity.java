/*
 * Collects a moving appointment (name, phone, remarks and a date chosen in a TimePickerView) for
 * the team whose id comes in the "id" extra. Without an id the button opens LoginActivity instead.
 * Otherwise it checks the phone, name and date in turn, turns the date label into Unix seconds
 * with dataOne and posts everything to bjURL, with a loading dialog during the request. A response
 * with code 1 opens MoveAboutDetailsActivity with the returned data and closes this form.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.TimePickerView;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.MoveAboutGsonBean;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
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

public class MoveAboutActivity extends Base_Activity implements View.OnClickListener {

    private EditText editRemarks,editPhone,editName;
    private TextView tvTime;
    private Button button;
    /**
     * Receives the parameters name, tel, team_id, remarks and invite_time in seconds.
     */
    private String bjURL = "http://www.api-host.example/index.php?m=api&c=HouseMoving&a=invite";
    private Gson gson;
    /**
     * Team id from the "id" extra; null or empty redirects to login on submit.
     */
    private   String id;
    private LoadDialog loadDialog;
    private LoginBuffPresenter loginBuffPresenter;

    @Override
    public void init() {
        tvTitle.setText("填写预约信息");
        editRemarks = (EditText) findViewById(R.id.Edit_remarks_moveAbout);
        editPhone = (EditText) findViewById(R.id.Edit_phone_moveAbout);
        editName = (EditText) findViewById(R.id.Edit_name_moveAbout);
        tvTime = (TextView) findViewById(R.id.Tv_time_moveAbout);
        button = (Button) findViewById(R.id.Btn_moveAbout);
    }

    @Override
    public void setbase() {
        id = getIntent().getStringExtra("id");
        loadDialog = new LoadDialog(this);
        gson = new Gson();

        tvTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Re-sets today's year, month and day and keeps the time of day, so the picker's
                // lower bound is now.
                calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                Calendar c2 = Calendar.getInstance();
                // Upper bound of the picker range: the last day of 2100.
                c2.set(2100,Calendar.DECEMBER,31);
                TimePickerView pvTime = new TimePickerView.Builder(context, new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Must match the pattern and locale dataOne parses, or submitting sends a
                        // timestamp of 0.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                        tvTime.setText(sdf.format(date));
                    }
                }).setRangDate(calendar
                        ,c2)
                        .setType(new boolean[]{true,true,true,false,false,false,})
                        .build();
                // Opens the picker on the current date.
                pvTime.setDate(Calendar.getInstance());
                pvTime.show();
            }
        });
    }

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Checked before any field, so a missing id never validates the form.
        if (id==null||id.equals("")){
            startActivity(new Intent(this,LoginActivity.class));
        } else{
            String name = editName.getText().toString();
            String phone = editPhone.getText().toString();
            String remarks = editRemarks.getText().toString();
            // Checks run phone, then name, then date, and only the first failure is toasted.
            if(!RegularUtil.matchPhone(phone)){
                ToastUtils.toastShow(context,"请填写正确的手机号码",Toast.LENGTH_SHORT);
            }
            else if(name.equals("")){
                ToastUtils.toastShow(context,"名字为空",Toast.LENGTH_SHORT);
            }else {
                String time = tvTime.getText().toString();
                // The label stays empty until a date is picked.
                if(time.equals("")){
                    ToastUtils.toastShow(context,"请选择预约时间",Toast.LENGTH_SHORT);
                }else {
                    // dataOne gives milliseconds, so dividing by 1000 gives seconds; for example
                    // 1700000000000 becomes "1700000000".
                    long seconds = dataOne(time)/1000;
                    String inviteTime = String.valueOf(seconds);
                    OkGo.<String>post(bjURL).params("name",name).params("tel",phone).params("team_id",id)
                            .params("remarks",remarks).params("invite_time",inviteTime)
                            .execute(new StringCallback() {
                                @Override
                                public void onStart(Request<String, ? extends Request> request) {
                                    super.onStart(request);
                                    // Shown on start and dismissed in onFinish, which runs after
                                    // success or failure.
                                    loadDialog.show();
                                }

                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();
                                    Log.e("TAG",body);
                                    // The info message is toasted whatever the code.
                                    MoveAboutGsonBean moveAboutGsonBean = gson.fromJson(body, MoveAboutGsonBean.class);
                                    String info = moveAboutGsonBean.getInfo();
                                    int code = moveAboutGsonBean.getCode();
                                    ToastUtils.toastShow(context,info,Toast.LENGTH_SHORT);
                                    // Only code 1 goes on to the details screen; the details
                                    // screen reads the data back with getSerializableExtra.
                                    if (code==1){
                                        MoveAboutGsonBean.DataBean data = moveAboutGsonBean.getData();
                                        Intent intent = new Intent(MoveAboutActivity.this, MoveAboutDetailsActivity.class);
                                        intent.putExtra("data",data);
                                        startActivity(intent);
                                        // Closes the form so Back from the details screen skips
                                        // it.
                                        finish();
                                    }
                                }

                                @Override
                                public void onFinish() {
                                    super.onFinish();
                                    loadDialog.dismiss();
                                }
                            });
                }
            }
        }

    }

    //将时间转换为时间戳
    public long dataOne(String time) {
        // Same pattern and locale as the picker label; it parses to midnight of that day in the
        // default time zone and returns 0 if parsing fails.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        Date date;
        long l = 0;
        try {
            date = sdf.parse(time);
            l = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return l;
    }







    @Override
    public int setview() {
        return R.layout.move_about;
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
        return false;
    }
}
