/*
 * Detail page for a service item. setbase posts the "data" intent extra as "id" to the
 * team_details endpoint with OkGo, shows a LoadDialog while the request runs, parses the body with
 * Gson, and fills in the image, title and remarks. It also keeps the id returned by the server.
 * The button asks LoginBuffPresenter to check the user's rights: loginBuff opens MoveAboutActivity
 * with the stored id, and loginMag sends the user to LoginActivity. The scroll view is given the
 * title bar and the image.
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

public class ShoppingDetailedActivity extends Base_Activity implements View.OnClickListener, AboutInformationDialog.OnAboutListener, LoginBuffConteact.View {
    private String url = "http://www.rental-api.example/index.php?m=api&c=HouseMoving&a=team_details";
    //详情页面图片
    private ImageView imageView;
    //标题
    private TextView tvTitle;
    //详细信息
    private TextView tvDetailed;
    //自定义联动的ScrollView
    private ScrollChangeScrollView scrollChangeScrollView;
    //联动的标题栏
    private RelativeLayout relativeLayout;
    //点击认证购买
    private Button button;
    //验证是否具有认证权限
    private LoginBuffPresenter loginBuffPresenter;
    //数据加载对话框
    private LoadDialog loadDialog;
    private Gson gson;

    private String id = "";

    @Override
    public void init() {
        ImageView ivBack = (ImageView) findViewById(R.id.Iv_def_shoppingDetails);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        relativeLayout = (RelativeLayout) findViewById(R.id.Rl_title_shoppingDetails);
        scrollChangeScrollView = (ScrollChangeScrollView) findViewById(R.id.Sc_shoppingDetails);
        imageView = (ImageView) findViewById(R.id.Iv_shoppingDetails);
        // tvTitle here is this class's own field, which hides the inherited one, so it holds the
        // item name rather than a page heading.
        tvTitle = (TextView) findViewById(R.id.Tv_title_shoppingDetaile);
        tvDetailed = (TextView) findViewById(R.id.Tv_shoppingDetaile);
        button = (Button) findViewById(R.id.Btn_shoppingDetails);
    }

    @Override
    public void setbase() {
        setPresenter();
        scrollChangeScrollView.setTitleView(relativeLayout);
        scrollChangeScrollView.setmByWhichView(imageView);
        String dataId = getIntent().getStringExtra("data");
        loadDialog = new LoadDialog(this);
        gson = new Gson();
        // onStart shows the load dialog and onFinish dismisses it, so the dialog's lifetime
        // matches the request's.
        OkGo.<String>post(url)
                .params("id",dataId)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        loadDialog.show();
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String s = response.body();
                        ShoppingDetailsGsonBean shoppingDetailsGsonBean = gson.fromJson(s,ShoppingDetailsGsonBean.class);
                        ShoppingDetailsGsonBean.DataBean dataBean = shoppingDetailsGsonBean.getData();
                        String image = dataBean.getImage();
                        String name = dataBean.getName();
                        String remarks = dataBean.getRemarks();
                        // This overwrites the initial "", which loginBuff uses to tell whether the
                        // details have arrived.
                        id = dataBean.getId();
                        // The server returns an image path that is joined to the host root to form
                        // the full URL.
                        Picasso.with(context).load("http://www.rental-api.example/"+image).into(imageView);
                        tvTitle.setText(name);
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
    public void onClick(View view) {
       // The result comes back asynchronously through loginBuff or loginMag.
       loginBuffPresenter.loginBuffInit();
    }

    @Override
    public void onAboutListener() {
        // This screen closes once the dialog is dismissed.
        AboutDiaLog aboutDiaLog = new AboutDiaLog(this);
        aboutDiaLog.setOnDismissListener(dialog -> finish());
        aboutDiaLog.show();
    }

    @Override
    public void setPresenter() {
        loginBuffPresenter = new LoginBuffPresenter(this,this);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean dataBean) {
        // While the details have not loaded, id is still "", so passing the check does nothing.
        if(!id.equals("")) {
            Intent intent = new Intent(this, MoveAboutActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }

    @Override
    public void loginMag(String s) {
            // The message text is ignored, and any such reply leads to the login screen.
            startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public int setview() {
        return R.layout.shopping_detaile_activity;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return false;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }
}
