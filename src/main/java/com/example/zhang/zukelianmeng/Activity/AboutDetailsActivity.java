/*
 * Shows the details of one appointment order. It reads an order id from the launching Intent,
 * posts it to the order-detail endpoint with OkGo, parses the JSON reply with Gson, and fills the
 * time, remarks, name, phone and number views from the nested invite info. The view fields found
 * in init are written later by the asynchronous success callback, so they must be looked up before
 * that reply arrives. The button only closes the screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.AboutDetailsGsonBean;
import com.example.zhang.zukelianmeng.R;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AboutDetailsActivity extends Base_Activity implements View.OnClickListener {
    private Button button;
    /**
     * Order-detail endpoint; the order id travels as the POST form parameter "id".
     */
    private String url = "http://www.service-platform.example/index.php?m=api&c=Order&a=order_detalis";
    private TextView tvTime, textView, tvNum, tvName, tvPhone;

    @Override
    public int setview() {
        return R.layout.about_details_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("预约服务订单详情");
        button = findViewById(R.id.Btn_aboutDetails);
        tvTime = findViewById(R.id.Tv_time_aboutDetails);
        textView = findViewById(R.id.Tv_aboutDetails);
        tvNum = findViewById(R.id.Tv_num_aboutDetails);
        tvName = findViewById(R.id.Tv_name_aboutDetails);
        tvPhone = findViewById(R.id.Tv_phone_aboutDetails);

    }

    @Override
    public void setbase() {
        // Id of the order to show, supplied by the starting Intent as the "id" extra.
        String id = getIntent().getStringExtra("id");
        Gson gson = new Gson();
        OkGo.<String>post(url)
                .params("id", id)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String json = response.body();
                        Log.e("TAG", json);
                        // Expects a body with data.invite_info; every field shown below comes from
                        // that one nested object.
                        AboutDetailsGsonBean aboutDetailsGsonBean = gson.fromJson(json, AboutDetailsGsonBean.class);
                        AboutDetailsGsonBean.DataBean.InviteInfoBean dataBean = aboutDetailsGsonBean.getData().getInvite_info();

                        String invite_time = dataBean.getInvite_time();
                        String remarks = dataBean.getRemarks();
                        textView.setText(remarks);
                        // invite_time arrives as a string of epoch seconds and is turned into a
                        // date label by timess.
                        String timess = timess(invite_time);
                        tvTime.setText(timess);
                        String start_up_code = dataBean.getStart_up_code();
                        String name = dataBean.getName();
                        String tel = dataBean.getTel();
                        String invite_no = dataBean.getInvite_no();
                        tvPhone.setText(tel);
                        tvName.setText(name);
                        String num;
                        // The number line shows the reservation number while no move-completion
                        // code exists, and the completion code once the server returns one.
                        if (start_up_code == null) {
                            num = "预约单号:" + invite_no;
                        } else {
                            num = "搬家完成码:" + start_up_code;
                        }
                        tvNum.setText(num);

                    }
                });
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void onClickListener() {
        // The activity itself receives the click in onClick.
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the button is registered with this listener, so any click here closes the screen.
        finish();
    }

    /**
     * Turns a string of epoch seconds into a year-month-day label in the device's default time
     * zone. Integer.parseInt throws NumberFormatException for null or non-numeric input. The 1000L
     * makes the product a long: "1500000000" gives 1500000000000 ms, which would overflow an int.
     */
    public String timess(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        int seconds = Integer.parseInt(time);
        return format.format(new Date(seconds * 1000L));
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
