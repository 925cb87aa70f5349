/*
 * Splash advertisement screen. It asks the presenter for the advert image, loads the returned path
 * into the image view, and runs a five-second countdown shown in the text view. The home screen
 * opens either when the countdown ends or when the user taps the skip area, whichever comes first.
 * The one countdown timer is shared by both paths and by onDestroy.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.AdvertisementGsonBean;
import com.example.zhang.zukelianmeng.Interface.AdvertisementContract;
import com.example.zhang.zukelianmeng.Presenter.AdvertisementPresenter;
import com.example.zhang.zukelianmeng.R;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdvertisementActivity extends Base_Activity implements AdvertisementContract.View {


    private AdvertisementPresenter advertisementPresenter;
    private TextView textView;
    private LinearLayout linearLayout;
    private ImageView imageView;
    /**
     * Created in setbase; both the skip click and onDestroy cancel it, so they rely on setbase
     * having run first.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int setview() {
        return R.layout.advertisement_activity;
    }

    @Override
    public void init() {
        textView = findViewById(R.id.Tv_adverisement);
        linearLayout = findViewById(R.id.Ll_advertisement);
        imageView = findViewById(R.id.Iv_advertisement);

    }

    @Override
    public void onClickListener() {
        linearLayout.setOnClickListener(view -> {
            startActivity(new Intent(AdvertisementActivity.this, HomeActivity.class));
            // Cancelling stops onFinish from opening the home screen a second time after the user
            // has skipped.
            countDownTimer.cancel();
            AdvertisementActivity.this.finish();
        });
    }

    @Override
    public void setbase() {
        //请求广告图片数据
        setPresenter();
        advertisementPresenter.data("0");
        // 5000 ms in total, with a tick every 500 ms.
        countDownTimer = new CountDownTimer(5000, 500) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down, so 2700 ms left shows "2s".
                long seconds = millisUntilFinished / 1000;
                textView.setText(String.valueOf(seconds) + "s");
            }

            @Override
            public void onFinish() {
                startActivity(new Intent(AdvertisementActivity.this, HomeActivity.class));
                AdvertisementActivity.this.finish();
            }
        };
        countDownTimer.start();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks and onFinish from touching views or starting the home screen after
        // this screen is gone.
        countDownTimer.cancel();
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void setPresenter() {
        advertisementPresenter = new AdvertisementPresenter(this);
    }

    @Override
    public void setCarouselData(List<AdvertisementGsonBean.DataBean> carouselData) {
    }

    @Override
    public void setData(String data) {
        // The presenter delivers a path relative to the site root. Picasso fetches it
        // asynchronously and places the image into the image view.
        String url = "http://www.service-platform.example/" + data;
        Picasso.with(AdvertisementActivity.this).load(url).into(imageView);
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
