/*
 * Shows and edits the user's profile: nickname, avatar and sex. The presenter loads the profile on
 * every onResume and pushes it back through setPresonalDeat. HadeImgDialog supplies a new local
 * avatar path through onHanlderSuccess, and SexDialog supplies a sex label through onSex. None of
 * these edits are sent until the "完成" title action passes the held avatar path and the displayed
 * sex label to the presenter. The presenter's setMag then shows its message and closes the screen.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;
import com.example.zhang.zukelianmeng.Dialog.HadeImgDialog;
import com.example.zhang.zukelianmeng.Dialog.SexDialog;
import com.example.zhang.zukelianmeng.Interface.PresonalDeatConteract;
import com.example.zhang.zukelianmeng.Presenter.PresonalDetaPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.google.gson.Gson;
import com.joker.api.Permissions4M;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class PersonalDataActivity extends Base_Activity implements View.OnClickListener, HadeImgDialog.OnImgHanlderResultCallback, PresonalDeatConteract.View,SexDialog.OnSex {
    private LinearLayout llName;
    private TextView tvName;
    private LinearLayout llHade;
    private LinearLayout llSex;
    private CircleImageView imageView;
    private TextView tvSix;
    private HadeImgDialog hadeImgDialog;
    private PresonalDetaPresenter presonalDetaPresenter;
    private Gson  gson;
    /**
     * Local path of a newly picked avatar. It stays null until HadeImgDialog reports one, and
     * while it is set, profile reloads do not draw the server avatar over the preview.
     */
    private  String imgURL=null;
    private SexDialog  sexDialog;
    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public int setview() {
        return R.layout.personal_data_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("个人资料");
        tvLowerTitle.setText("完成");
        tvLowerTitle.setVisibility(View.VISIBLE);
        tvSix=findViewById(R.id.Tv_six_personalData);
        tvName=findViewById(R.id.Tv_name_personalData);
        imageView=findViewById(R.id.Civ_personalData);
        llSex=findViewById(R.id.Ll_sex_personalData);
        llName=findViewById(R.id.Ll_name_personalData);
        llHade=findViewById(R.id.Ll_hade_personalData);

    }

    @Override
    public void setbase() {
        setPrsenter();
       hadeImgDialog =new HadeImgDialog(this,this);
       sexDialog=new SexDialog(this);

    }

    @Override
    public void onClickListener() {
        llHade.setOnClickListener(this);
        llName.setOnClickListener(this);
        llSex.setOnClickListener(this);
        hadeImgDialog.setOnImgHanlderResultCallback(this);
        tvLowerTitle.setOnClickListener(this);
        sexDialog.setOnSex(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the profile each time the screen comes back, for example after NameActivity, so
        // the shown name stays current. It relies on the presenter already being built in setbase.
        presonalDetaPresenter.presonalDeat();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Ll_sex_personalData:
                sexDialog.show();
                break;
            case  R.id.Ll_name_personalData:
                Intent intent=new Intent(context,NameActivity.class);
                startActivity(intent);
                break;
            case R.id.Ll_hade_personalData:
                hadeImgDialog.show();
                break;
            // Submits imgURL, which may still be null, together with the sex label as displayed:
            // "男", "女", whatever onSex last set, or the placeholder.
            case R.id.Tv_lower_titileBar:
                String  s=tvSix.getText().toString();
                presonalDetaPresenter.setHadeImg(imgURL,s);
                break;
        }
    }

    @Override
    public void onHanlderSuccess(String imgURL) {
        this.imgURL=imgURL;
        // Previews the picked image from the local file rather than a server URL.
        Picasso.with(context).load(new File(imgURL)).into(imageView);
    }

    @Override
    public void setPrsenter() {
        presonalDetaPresenter=new PresonalDetaPresenter(this,this);
    }

    @Override
    public void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean) {
        String avatar=dataBean.getAvatar();
        String sex=dataBean.getSex();
        String name=dataBean.getNick_name();
        if (name!=null){
            tvName.setText(name);
        }else {
            tvName.setText("您的姓名");
        }

        // Once the user has picked a new avatar, later reloads leave the preview alone.
        if (imgURL==null){
            // A literal "null" string from the server counts as no avatar, so the app logo is
            // shown instead.
            if (avatar!=null && !avatar.equals("null")){
                Picasso.with(context).load("http://www.service-portal.example/"+avatar).into(imageView);
            }else {
                imageView.setImageResource(R.mipmap.logo);
            }
        }


        // Sex codes: "1" shows "男", "2" shows "女", and anything else, including null, shows the
        // placeholder text.
        if ("1".equals(sex)){
            tvSix.setText("男");
        }else if ("2".equals(sex)){
            tvSix.setText("女");
        }else {
            tvSix.setText("Man/Female");
        }

    }

    @Override
    public void setMag(String mag) {
        ToastUtils.toastShow(context,mag,Toast.LENGTH_SHORT);
        finish();
    }

    /**
     * Only changes the label; the new value is sent when "完成" is tapped.
     */
    @Override
    public void onSex(String sex) {
          tvSix.setText(sex);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // HadeImgDialog's permission listeners run from here.
        Permissions4M.onRequestPermissionsResult(this,requestCode,grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
