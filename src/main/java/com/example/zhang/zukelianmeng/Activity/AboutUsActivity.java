/*
 * Static about-us screen that sets its title and makes the phone text open the dialer with a fixed
 * service number.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;

public class AboutUsActivity extends Base_Activity  {

    @Override
    public int setview() {
        return R.layout.about_us_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("关于我们");


    }

    @Override
    public void setbase() {
        TextView pone = findViewById(R.id.Tv_phone_aboutUS);
        // ACTION_DIAL only opens the dialer with the number filled in. The user still places the
        // call, so no call permission is needed.
        pone.setOnClickListener(view -> {
            Uri data = Uri.parse("tel:" + "4001234567");
            Intent intent = new Intent(Intent.ACTION_DIAL, data);
            startActivity(intent);
        });
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void onClickListener() {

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
