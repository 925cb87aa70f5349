package com.example.zhang.zukelianmeng.Base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every screen: sets the layout, finds the title bar, applies the status bar and then
 * runs init → setbase → onClickListener. Screens of a multi-step flow return themselves from
 * getactiviy(), and activityFinsh() closes them all at the flow's end.
 */
public abstract class Base_Activity extends AppCompatActivity {

    public static Context context;
    private static final List<Base_Activity> activities = new ArrayList<>();
    public Bundle savedInstanceState;
    public TextView tvTitle;
    public TextView tvLowerTitle;
    public ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        this.savedInstanceState = savedInstanceState;
        setContentView(setview());
        tvTitle = findViewById(R.id.Tv_titleBar);
        tvLowerTitle = findViewById(R.id.Tv_lower_titileBar);
        ivBack = findViewById(R.id.Iv_titleBar);
        if (ivBack != null) {
            ivBack.setOnClickListener(view -> finish());
        }
        if (getStatusBar()) {
            StatusBarUtil.transparencyBar(this);
        }
        if (getStatusBarLightMode()) {
            StatusBarUtil.StatusBarLightMode(this);
        }
        Base_Activity activity = getactiviy();
        if (activity != null) {
            activities.add(activity);
        }
        init();
        setbase();
        onClickListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        context = this;
    }

    @Override
    protected void onDestroy() {
        activities.remove(this);
        super.onDestroy();
    }

    /** Closes every screen that getactiviy() registered, the caller among them. */
    public void activityFinsh() {
        for (Base_Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }

    public abstract int setview();

    public abstract void init();

    public abstract void setbase();

    public abstract void onClickListener();

    public abstract Base_Activity getactiviy();

    public abstract boolean getStatusBar();

    public abstract boolean getStatusBarLightMode();
}
