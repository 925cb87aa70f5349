/*
 * Form screen whose views, including four text inputs, are bound by ButterKnife through the paired
 * _ViewBinding class. Clicks on the title-bar icon and on the next button both go to
 * onViewClicked, and the icon closes the screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.R;

public class ApplyBattleActivity extends Base_Activity {
    @BindView(R.id.Iv_titleBar)
    ImageView IvTitleBar;
    @BindView(R.id.Tv_titleBar)
    TextView TvTitleBar;
    @BindView(R.id.rightBt)
    Button rightBt;
    @BindView(R.id.gsmcEtx)
    EditText gsmcEtx;
    @BindView(R.id.lxrEtx)
    EditText lxrEtx;
    @BindView(R.id.lxdhEtx)
    EditText lxdhEtx;
    @BindView(R.id.jbjgEtx)
    EditText jbjgEtx;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.text)
    LinearLayout text;
    @BindView(R.id.nextBt)
    Button nextBt;
    @BindView(R.id.layout2)
    LinearLayout layout2;

    @Override
    public int setview() {
        return R.layout.activity_battle_apply;
    }

    @Override
    public void init() {

    }

    @Override
    public void setbase() {

    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void onClickListener() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battle_apply);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set. A missing id makes the bind throw.
        ButterKnife.bind(this);
    }

    @Override
    public boolean getStatusBar() {
        return false;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    /**
     * Both ids route here, and the handler tells them apart by the clicked view's id.
     */
    @OnClick({R.id.Iv_titleBar, R.id.nextBt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.Iv_titleBar:
                finish();
                break;
            case R.id.nextBt:
                break;
            default:
                break;
        }
    }
}
