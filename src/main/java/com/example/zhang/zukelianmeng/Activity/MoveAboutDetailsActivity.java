/*
 * Shows a booked move read-only: it takes the DataBean from the "data" extra (sent by
 * MoveAboutActivity) and fills the order number, name, phone, remarks and formatted date. The only
 * button closes the screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.MoveAboutGsonBean;
import com.example.zhang.zukelianmeng.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MoveAboutDetailsActivity extends Base_Activity implements View.OnClickListener {

    private Button button;
    private TextView tvNum,tvTime,tvName,tvPhone,tvRemarks;
    @Override
    public void init() {
        tvTitle.setText("预约详情");
        tvNum = (TextView) findViewById(R.id.Tv_num_moveAboutDetails);
        tvTime = (TextView) findViewById(R.id.Tv_time_moveAboutDetails);
        tvName = (TextView) findViewById(R.id.Tv_name_moveAboutDetails);
        tvPhone = (TextView) findViewById(R.id.Tv_phone_moveAboutDetails);
        tvRemarks = (TextView) findViewById(R.id.Tv_remarks_moveAboutDetails);
        button = (Button) findViewById(R.id.Btn_moveAboutDetails);
    }

    @Override
    public void setbase() {
        Intent intent = getIntent();
        // The extra must be present and Serializable, as MoveAboutActivity sends it on code 1.
        MoveAboutGsonBean.DataBean data = (MoveAboutGsonBean.DataBean) intent.getSerializableExtra("data");
        String name = data.getName();
        String invite_no = data.getInvite_no();
        String invite_time = data.getInvite_time();
        String tel = data.getTel();
        String remarks = data.getRemarks();
        tvNum.setText("订单编号:"+invite_no);
        tvName.setText(name);
        tvPhone.setText(tel);
        tvRemarks.setText(remarks);
        // invite_time holds Unix seconds as a string.
        String time = timess(invite_time);
        tvTime.setText(time);

    }
    //时间戳转换
    public static String timess(String time){
        // Same pattern as the booking form, using the default locale and time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        // The string must be numeric and fit an int; the 1000l factor makes the product a long, so
        // "1700000000" becomes 1700000000000 ms.
        int seconds = Integer.parseInt(time);
        return sdf.format(new Date(seconds *1000l));
    }



    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The button is the only view given this listener, so any click closes the screen.
        finish();
    }



    @Override
    public int setview() {
        return R.layout.move_about_details;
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
