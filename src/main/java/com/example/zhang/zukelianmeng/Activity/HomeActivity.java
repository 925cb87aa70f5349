/*
 * Runs the main tabbed screen, swapping one fragment at a time into the R.id.Fl_home container
 * from a bottom bar of four radio buttons plus the Rl_home frame. setbase builds the presenter and
 * every fragment, then asks the presenter for login data; its answer comes back through loginBuff
 * or loginMag, which choose the first home fragment from the user's identity type. Views,
 * fragments and the helper live in static fields so the static methods num, homeType and reset,
 * and the nested HomeReceiver, can reach them; those calls need init and setbase to have run
 * first. An unread-message badge is refreshed on every resume and on every tab click.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.LoginBuffBean;
import com.example.zhang.zukelianmeng.Fragment.HomeAgentFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeFragment;
import com.example.zhang.zukelianmeng.Fragment.HomeMainFragment;
import com.example.zhang.zukelianmeng.Fragment.InformationFragment;
import com.example.zhang.zukelianmeng.Fragment.MoveFragment;
import com.example.zhang.zukelianmeng.Fragment.MyFragment;
import com.example.zhang.zukelianmeng.Interface.LoginBuffConteact;
import com.example.zhang.zukelianmeng.Presenter.LoginBuffPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.FragmentUtils;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.StatusBarUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Base_Activity implements LoginBuffConteact.View, View.OnClickListener {

    /**
     * Created once in setbase and reused on each tab switch, so a fragment is not rebuilt when its
     * tab is tapped again.
     */
    private static HomeFragment homeFragment;
    private static HomeMainFragment homeMainFragment;
    private static HomeAgentFragment homeAgentFragment;
    private static MoveFragment moveFragment;
    private static MyFragment myFragment;
    private static FragmentUtils fragmentUtils;
    /**
     * reset unchecks all four of these before a click handler checks one again.
     */
    private static RadioButton radioButton, rbMove, rbMy, rbInformation;        //底部条RadioBotton定义
    /**
     * Identity codes as homeType reads them: "0" shows homeFragment, "1" and "3" show
     * homeMainFragment, "2" shows homeAgentFragment.
     */
    private static String identity = "0";
    private static FrameLayout relativeLayout;
    private static InformationFragment informationFragment;

    /**
     * Lets the static HomeReceiver apply status-bar styling to this activity instance.
     */
    private static HomeActivity homeActivity;
    private static TextView tvNum;
    /**
     * Answers the unread-message request; num reads the count from the JSON field "data" as a
     * string.
     */
    private static String numURL = "http://www.api-host.example/index.php?m=Api&c=Message&a=get_message_count";
    private LoginBuffPresenter loginBuffPresenter;
    private String[] tag = {"tag0", "tag1", "tag2", "tag3"};

    @Override
    public void init() {
        radioButton = (RadioButton) findViewById(R.id.Rbtn_home_home);
        rbMove = (RadioButton) findViewById(R.id.Rbtn_move_home);
        rbInformation = (RadioButton) findViewById(R.id.Rbtn_information_home);
        rbMy = (RadioButton) findViewById(R.id.Rbtn_my_home);
        // Tapping this frame opens the information tab, the same as its radio button (see
        // onClick).
        relativeLayout = (FrameLayout) findViewById(R.id.Rl_home);
        tvNum = (TextView) findViewById(R.id.Tv_num_home);
    }

    @Override
    public void onClickListener() {
        radioButton.setOnClickListener(this);
        rbMove.setOnClickListener(this);
        rbInformation.setOnClickListener(this);
        rbMy.setOnClickListener(this);
        relativeLayout.setOnClickListener(this);
    }

    @Override
    public void setbase() {
        setPresenter();
        homeActivity = this;
        // Every fragment switch goes through this helper, always into R.id.Fl_home.
        fragmentUtils = new FragmentUtils(savedInstanceState, getSupportFragmentManager());
        homeFragment = new HomeFragment();
        homeMainFragment = new HomeMainFragment();
        homeAgentFragment = new HomeAgentFragment();
        informationFragment = new InformationFragment();
        moveFragment = new MoveFragment();
        myFragment = new MyFragment();
        // The first fragment is chosen only when the presenter answers through loginBuff or
        // loginMag.
        loginBuffPresenter.loginBuffInit();
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after LoginActivity closes, so the
        // badge tracks messages read elsewhere.
        num();
    }

    //消息数量
    public static void num() {
        // The request is asynchronous; if the body is not JSON or has no "data", the exception is
        // only printed and the badge keeps its last state.
        OkGo.<String>post(numURL).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String s = response.body();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String num = jsonObject.getString("data");
                    // A count of "0" hides the badge; any other string, for example "12", is shown
                    // exactly as received.
                    if (!num.equals("0")) {
                        tvNum.setText(num);
                        tvNum.setVisibility(View.VISIBLE);
                    } else {
                        tvNum.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    //选择身份界面
    public static void homeType(String s) {
        // Stored under "Identity" so the home tab and HomeReceiver can restore it later, with "0"
        // as their default.
        SharedPrefsUtil.putValue(context,"Identity",s);
        // A value matching no case, such as "4", is still stored but leaves the current fragment
        // in place.
        switch (s) {
            case "0":
                fragmentUtils.hsfrgment(homeFragment, R.id.Fl_home);
                break;
            case "1":
            case "3":
                fragmentUtils.hsfrgment(homeMainFragment, R.id.Fl_home);
                break;
            case "2":
                fragmentUtils.hsfrgment(homeAgentFragment, R.id.Fl_home);
                break;

        }
    }

    /**
     * Mvp框架
     */
    @Override
    public void setPresenter() {
        loginBuffPresenter = new LoginBuffPresenter(this, context);
    }

    @Override
    public void loginBuff(LoginBuffBean.DataBean data) {
        String s = data.getType();
        homeType(s);
    }


    @Override
    public void loginMag(String s) {
        // When the presenter reports a message instead of data, the ordinary home fragment is
        // shown; s is not used and nothing is stored.
        fragmentUtils.hsfrgment(homeFragment, R.id.Fl_home);
    }


    //底部分类点击事件
    @Override
    public void onClick(View v) {
        // Every tab click refreshes the badge and clears all four checks, so only the tapped
        // button ends up checked.
        num();
        reset();
        switch (v.getId()) {
            case R.id.Rbtn_home_home:         //首页
                radioButton.setChecked(true);
                // The home and moving tabs use a transparent status bar; the information and my
                // tabs use light mode.
                StatusBarUtil.transparencyBar(this);
                // Re-reads the stored identity so the home tab shows the fragment homeType last
                // chose.
                identity = SharedPrefsUtil.getValue(context,"Identity","0");
                homeType(identity);
                break;
            case R.id.Rbtn_move_home:
                rbMove.setChecked(true);
                StatusBarUtil.transparencyBar(this);
                fragmentUtils.hsfrgment(moveFragment, R.id.Fl_home);
                break;
            case R.id.Rbtn_information_home:
            case R.id.Rl_home:
                rbInformation.setChecked(true);
                StatusBarUtil.StatusBarLightMode(this);
                fragmentUtils.hsfrgment(informationFragment, R.id.Fl_home);
                break;
            case R.id.Rbtn_my_home:                   //我的
                rbMy.setChecked(true);
                StatusBarUtil.StatusBarLightMode(this);
                fragmentUtils.hsfrgment(myFragment, R.id.Fl_home);
                break;
        }
    }

    //底部分类重置监听
    public static void reset() {
        radioButton.setChecked(false);
        rbMove.setChecked(false);
        rbMy.setChecked(false);
        rbInformation.setChecked(false);
    }



    /**
     * Acts only when the "home" extra equals "1", as LoginActivity sends on destroy; it then
     * returns the bar to the home tab.
     */
    public static class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String s = intent.getStringExtra("home");
            if (s.equals("1")){
                reset();
                radioButton.setChecked(true);
                // Reads preferences through the receiver's own context argument.
                identity = SharedPrefsUtil.getValue(context,"Identity","0");
                homeType(identity);
                StatusBarUtil.transparencyBar(homeActivity);
            }
        }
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
    public Base_Activity getactiviy() {
        return null;
    }


    @Override
    public int setview() {
        // Layout that holds the four radio buttons, Rl_home, Tv_num_home and the Fl_home
        // container.
        return R.layout.home_activity;
    }
}
