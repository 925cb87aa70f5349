/*
 * Shows one cleaning service's details and leads to its booking form. setbase posts the id from
 * the "data" extra to the details endpoint, fills the header image, title and description from the
 * reply, and keeps the service id the server returns. The book button asks LoginBuffPresenter to
 * run loginBuffInit. Both callbacks, loginBuff and loginMag, open CleanAboutActivity with the kept
 * id.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Bean.ShoppingDetailsGsonBean;
import com.example.zhang.zukelianmeng.Dialog.AboutDiaLog;
import com.example.zhang.zukelianmeng.Dialog.AboutInformationDialog;
import com.example.zhang.zukelianmeng.Dialog.LoadDialog;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.View.ScrollChangeScrollView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.squareup.picasso.Picasso;

/**
 *  保洁详情界面
 */
public class CleanDetailedActivity extends Base_Activity implements View.OnClickListener, AboutInformationDialog.OnAboutListener, LoginBuffConteact.View {

    private RelativeLayout relativeLayout;
    private ScrollChangeScrollView scrollChangeScrollView;
    private ImageView imageView;
    /**
     * Inside this class the field declared here hides the tvTitle that Base_Activity provides, so
     * tvTitle below means the service-name view.
     */
    private TextView tvTitle;
    private TextView tvDetailed;
    private Button button;

    private Gson gson;
    private LoadDialog loadDialog;

    private String url = "http://www.moving-service.example/index.php?m=api&c=Service&a=details";

    /**
     * Starts empty and is replaced by the id in the details reply. A tap before that reply arrives
     * passes the empty string to the booking screen.
     */
    private String id="";

    private LoginBuffPresenter loginBuffPresenter;

    @Override
    public int setview() {
        return R.layout.shopping_detaile_activity;
    }

    @Override
    public void init() {
        findViewById(R.id.Iv_def_shoppingDetails).setOnClickListener(v -> finish());
        relativeLayout = findViewById(R.id.Rl_title_shoppingDetails);
        scrollChangeScrollView = findViewById(R.id.Sc_shoppingDetails);
        imageView = findViewById(R.id.Iv_shoppingDetails);

        tvTitle = findViewById(R.id.Tv_title_shoppingDetaile);
        tvDetailed= findViewById(R.id.Tv_shoppingDetaile);
        button = findViewById(R.id.Btn_shoppingDetails);
    }

    @Override
    public void setbase() {
    setPresenter();
    // Hands the title bar and the header image to the custom scroll view before any content loads.
    scrollChangeScrollView.setTitleView(relativeLayout);
    scrollChangeScrollView.setmByWhichView(imageView);

    // The extra named "data" carries the service id sent in the details request.
    String serverID= getIntent().getStringExtra("data");
    loadDialog =new LoadDialog(this);
    gson =new Gson();
    OkGo.<String>post(url)
            .params("id",serverID)
            .execute(new StringCallback() {
                @Override
                public void onStart(Request<String, ? extends Request> request) {
                    super.onStart(request);
                    loadDialog.show();
                }

                @Override
                public void onSuccess(Response<String> response) {
                    String s =response.body();

                    ShoppingDetailsGsonBean shoppingDetailsGsonBean =gson.fromJson(s,ShoppingDetailsGsonBean.class);
                    // The reply must contain a data object for the fields below to be read.
                    ShoppingDetailsGsonBean.DataBean dataBean =shoppingDetailsGsonBean.getData();
                    String image = dataBean.getImage();
                    String name =dataBean.getName();
                    String remarks =dataBean.getRemarks();
                    // The booking screen later receives this id from the reply, not serverID from
                    // the intent, and sends it as team_id.
                    id = dataBean.getId();
                    //设置图片
                    Picasso.with(context).load("http://www.moving-service.example/"+image).into(imageView);
                    //设置服务标题
                    tvTitle.setText(name);
                    //设置服务详情
                    tvDetailed.setText(remarks);

                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    loadDialog.dismiss();
                }
            });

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
        // Whichever callback loginBuffInit leads to, loginBuff or loginMag, the booking screen
        // opens.
        loginBuffPresenter.loginBuffInit();
    }

    @Override
    public void onAboutListener() {
        // Dismissing this dialog also closes the detail screen.
        AboutDiaLog aboutDiaLog = new AboutDiaLog(this);
        aboutDiaLog.setOnDismissListener(dialog -> finish());
        aboutDiaLog.show();
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void setPresenter() {
        loginBuffPresenter =new LoginBuffPresenter(this,this);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean dataBean) {
        // Passes the id from the details reply; CleanAboutActivity reads it under "id".
        Intent intent = new Intent(this,CleanAboutActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }

    @Override
    public void loginMag(String mag) {
        // Does the same as loginBuff, so a message result still opens the booking form with the
        // kept id.
        Intent intent = new Intent(this,CleanAboutActivity.class);
        intent.putExtra("id",id);
        startActivity(intent);
    }
}
