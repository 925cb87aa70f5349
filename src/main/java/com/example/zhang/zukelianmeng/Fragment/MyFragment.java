/*
 * Builds the profile tab: a list of menu rows under a header that shows the user's avatar and
 * nickname, where tapping a row opens another screen. MyPresenter supplies the rows and the broker
 * identity request. LoginBuffPresenter's login check answers through loginBuff or loginMag, and
 * PresonalDetaPresenter fills the header on each resume. init must run before setBase, because
 * setBase attaches the header view and RecyclerView that init finds. setBase must run before
 * onClickListener and onResume, which use the adapter and the personal-data presenter it creates.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhang.zukelianmeng.Activity.LoginActivity;
import com.example.zhang.zukelianmeng.Activity.MyCollectionActivity;
import com.example.zhang.zukelianmeng.Activity.MyHouseActivity;
import com.example.zhang.zukelianmeng.Activity.MyIntegralActivity;
import com.example.zhang.zukelianmeng.Activity.MyOrderActivity;
import com.example.zhang.zukelianmeng.Activity.MyWalletActivity;
import com.example.zhang.zukelianmeng.Activity.PersonalDataActivity;
import com.example.zhang.zukelianmeng.Activity.SetupActivity;
import com.example.zhang.zukelianmeng.Activity.ShoppingActivity;
import com.example.zhang.zukelianmeng.Adapter.MyRvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Bean.MyBean;
import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;
import com.example.zhang.zukelianmeng.Dialog.CurrencyDialog;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Interface.MyContract;
import com.example.zhang.zukelianmeng.Interface.MyInfoConteract;
import com.example.zhang.zukelianmeng.Interface.PresonalDeatConteract;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.Presenter.MyInfoPresenter;
import com.example.zhang.zukelianmeng.Presenter.MyPresenter;
import com.example.zhang.zukelianmeng.Presenter.PresonalDetaPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.View.MyWebView;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends Base_Fragment implements MyContract.View, BaseQuickAdapter.OnItemClickListener, View.OnClickListener, LoginBuffConteact.View, MyInfoConteract.View, PresonalDeatConteract.View {
    private MyPresenter myPresenter;
    private RecyclerView recyclerView;
    private MyRvAdapter myRvAdapter;
    private CurrencyDialog currencyDialog;
    /**
     * Header layout inflated in init without a parent. setBase adds it to the adapter as the list
     * header, and it holds circleImageView and textView.
     */
    private View inflate;
    private CircleImageView circleImageView;
    private LoginBuffPresenter loginBuffPresenter;
    private MyInfoPresenter myInfoPresenter;
    /**
     * Created in setPrsenter, not setPresenter, so it exists only once setBase has run.
     */
    private PresonalDetaPresenter presonalDetaPresenter;
    private TextView textView;

    @Override
    public void init(View view) {
        setPresenter();
        recyclerView = view.findViewById(R.id.Rv_my);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        inflate = LayoutInflater.from(context).inflate(R.layout.hade_my, null);
        circleImageView = inflate.findViewById(R.id.Iv_hade_my);
        textView = inflate.findViewById(R.id.Tv_hade_my);
    }

    @Override
    protected void onClickListener() {
        myRvAdapter.setOnItemClickListener(this);
        circleImageView.setOnClickListener(this);
    }

    @Override
    protected void setBase() {
        setPrsenter();
        currencyDialog = new CurrencyDialog(context);
        // The adapter starts empty, and RvDate later replaces its whole list with the rows.
        myRvAdapter = new MyRvAdapter(R.layout.item_my, new ArrayList<>());
        myRvAdapter.addHeaderView(inflate);
        recyclerView.setAdapter(myRvAdapter);
        // Row data, the login check and user info are requested together. A successful login check
        // then requests the rows again through loginBuff.
        myPresenter.date();
        loginBuffPresenter.loginBuffInit();
        myInfoPresenter.InfoData();
    }

    @Override
    public int setview() {
        return R.layout.my_fragment;
    }

    @Override
    public void setMag(String msg) {
    }

    @Override
    public void setPresenter() {
        myPresenter = new MyPresenter(this, context);
        loginBuffPresenter = new LoginBuffPresenter(this, context);
        myInfoPresenter = new MyInfoPresenter(this);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean dataBean) {
        myPresenter.date();
    }

    @Override
    public void loginMag(String msg) {
        ToastUtils.toastShow(context, msg, Toast.LENGTH_SHORT);
        startActivity(new Intent(context, LoginActivity.class));
    }

    @Override
    public void RvDate(List<MyBean> myBeans) {
        myRvAdapter.replaceData(myBeans);
    }

    @Override
    public void onResume() {
        super.onResume();
        presonalDetaPresenter.presonalDeat();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        switch (position) {
            case 0:
                //我的钱包
                startActivity(new Intent(context, MyWalletActivity.class));
                break;
            case 1:
                startActivity(new Intent(context, MyIntegralActivity.class));
                //我的积分
                break;
            case 2:
                //我的收藏
                startActivity(new Intent(context, MyCollectionActivity.class));
                break;
            case 3:
                //需求跟踪
                String userId = SharedPrefsUtil.getValue(context, "USERID", "");
                new MyWebView.Builder(getActivity())
                        .progressBarHeight(0) //进度条高度
                        .toolbarColor(Color.WHITE)
                        .showToolBar(false)
                        .updateTitleFromHtml(false)
                        .setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,R.anim.activity_close_enter, R.anim.activity_close_exit)
                        .webViewJavaScriptEnabled(true)
                        .show("http://www.app-backend.example/Public/bj/#/xuqiu?uid=" + userId+"&android=1");
                break;
            case 4:
                //我的出售
                MyOrderActivity.setIsJingjia(false);
                startActivity(new Intent(context, MyOrderActivity.class));
                break;
            case 5:
                //我的房源
                startActivity(new Intent(context, MyHouseActivity.class));
                break;
            case 6:
                //商城
                startActivity(new Intent(context, ShoppingActivity.class));
                break;
            case 7:
                //经纪人认证
                currencyDialog.show();
                currencyDialog.setBtnDetermineListener(() -> {
                    myPresenter.identity();
                });
                break;
            case 8:
                //设置
                startActivity(new Intent(context, SetupActivity.class));
                break;

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.Iv_hade_my:
                startActivity(new Intent(context, PersonalDataActivity.class));
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loginBuffPresenter.loginBuffInit();
        }
    }

    @Override
    public void setPrsenter() {
        presonalDetaPresenter = new PresonalDetaPresenter(this, context);
    }

    @Override
    public void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean) {
        String avatar = dataBean.getAvatar();
        String name = dataBean.getNick_name();
        if (name!=null&&!name.equals("null")) {
            textView.setText(name);
        }else {
            textView.setText("编辑个人资料");
        }
        if (avatar!=null&&!avatar.equals("null")) {
            Picasso.with(context).load("http://www.app-backend.example/" + avatar).into(circleImageView);
        }else {
            circleImageView.setImageResource(R.mipmap.logo);
        }
    }
}
