/*
 * Shows the wallet balance and two lists of account records, income and expenditure, plus buttons
 * that open the recharge and withdrawal screens. Each time the screen resumes it asks
 * PresonalDetaPresenter for the personal details, whose callback setPresonalDeat writes the
 * balance. It also posts twice to the record endpoint, type 0 filling the "+" adapter and type 1
 * the "-" adapter. Tapping a heading only swaps which already-loaded adapter the list shows, after
 * color hides all four indicator views. setbase must run before onResume, since onResume uses the
 * presenter, Gson and both adapters it creates.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Adapter.MyWalletAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.MyWalletGsonBean;
import com.example.zhang.zukelianmeng.Bean.PersonalDetaGsonBean;
import com.example.zhang.zukelianmeng.Interface.PresonalDeatConteract;
import com.example.zhang.zukelianmeng.Presenter.PresonalDetaPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.View.EmptyRecyclerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.List;

public class MyWalletActivity extends Base_Activity implements View.OnClickListener, PresonalDeatConteract.View {
    private LinearLayout llIncome;
    private View viewIncomeY;
    private View viewIncomeX;
    private LinearLayout llExpendituer;
    private View viewExpenditureY;
    private View viewExpenditureX;
    private EmptyRecyclerView recyclerView;
    private Button btnRecharge;
    private Button btnWithdrawals;
    private PresonalDetaPresenter presonalDetaPresenter;
    private TextView tvMoney;
    /**
     * Both adapters live for the whole screen, so switching headings never refetches; the list
     * shows jiaAdapter until expenditure is tapped.
     */
    private MyWalletAdapter jiaAdapter;
    private MyWalletAdapter jianAdaoter;
    private Gson gson;
    private String url="https://www.service-host.example/index.php?m=Api&c=Personal&a=accout_stream_log_list";

    @Override
    public void init() {
        tvTitle.setText("我的钱包");
        llIncome = (LinearLayout) findViewById(R.id.Ll_income_myWallet);
        viewIncomeY = findViewById(R.id.View_incomeY_myWallet);
        viewIncomeX = findViewById(R.id.View_incomeX_myWallet);
        llExpendituer = (LinearLayout) findViewById(R.id.Ll_expenditure_myWallet);
        viewExpenditureY = findViewById(R.id.View_expenditureY_myWallet);
        viewExpenditureX = findViewById(R.id.View_expenditureX_myWallet);
        recyclerView = (EmptyRecyclerView) findViewById(R.id.Rv_myWallet);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        btnRecharge = (Button) findViewById(R.id.Btn_recharge_myWallet);
        btnWithdrawals = (Button) findViewById(R.id.Btn_withdrawals_myWallet);
        tvMoney = (TextView) findViewById(R.id.Tv_money_myWallet);
        View empty=findViewById(R.id.Empty_myWallet);
        recyclerView.setEmptyView(empty);
    }

    @Override
    public void setbase() {
        setPrsenter();
        gson = new Gson();
        // The first argument is the sign each adapter is built with, "+" for income and "-" for
        // expenditure; both get the same second argument "0".
        jiaAdapter = new MyWalletAdapter("+","0");
        jianAdaoter = new MyWalletAdapter("-","0");
        recyclerView.setAdapter(jiaAdapter);
    }

    @Override
    protected void onResume() {
        // Fetching here rather than in setbase refreshes the balance and records whenever the user
        // comes back, for example from the recharge or withdrawal screen started below.
        super.onResume();
        presonalDetaPresenter.presonalDeat();
        // Income records: "type" 0 selects them, and the reply goes only to jiaAdapter.
        OkGo.<String>post(url).params("type",0).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                MyWalletGsonBean myWalletGsonBean = gson.fromJson(json, MyWalletGsonBean.class);
                List<MyWalletGsonBean.DataBean> data = myWalletGsonBean.getData();
                // A reply without a data list leaves the adapter holding what it had before
                // instead of clearing it.
                if (data != null && !data.equals("")) {
                    jiaAdapter.setList(data);
                }
            }
        });
        // Expenditure records with type 1; the two requests run independently, so either may
        // finish first and each updates only its own adapter.
        OkGo.<String>post(url).params("type",1).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String json = response.body();
                MyWalletGsonBean myWalletGsonBean = gson.fromJson(json, MyWalletGsonBean.class);
                List<MyWalletGsonBean.DataBean> data = myWalletGsonBean.getData();
                if (data != null && !data.equals("")) {
                    jianAdaoter.setList(data);
                }
            }
        });
    }

    @Override
    public void onClickListener() {
        llIncome.setOnClickListener(this);
        llExpendituer.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnWithdrawals.setOnClickListener(this);
    }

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
        return R.layout.my_wallet_activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Ll_income_myWallet:
                color();
                viewIncomeY.setVisibility(View.VISIBLE);
                viewExpenditureX.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(jiaAdapter);
                break;
            case R.id.Ll_expenditure_myWallet:
                color();
                viewExpenditureY.setVisibility(View.VISIBLE);
                viewIncomeX.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(jianAdaoter);
                break;
            case R.id.Btn_recharge_myWallet:
                Intent rechargeI = new Intent(this, RechargeActivity.class);
                startActivity(rechargeI);
                break;
            case R.id.Btn_withdrawals_myWallet:
                Intent withdrawalsI = new Intent(this, WithdrawalsActivity.class);
                startActivity(withdrawalsI);
                break;
        }
    }

    public void color() {
        viewIncomeX.setVisibility(View.GONE);
        viewIncomeY.setVisibility(View.GONE);
        viewExpenditureX.setVisibility(View.GONE);
        viewExpenditureY.setVisibility(View.GONE);
    }

    @Override
    public void setPrsenter() {
        presonalDetaPresenter = new PresonalDetaPresenter(this,context);
    }

    @Override
    public void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean) {
        // The balance is a double with "元" (yuan) appended, so 12.5 shows as "12.5元" and 100 as
        // "100.0元".
        double accout = dataBean.getAccout();
        tvMoney.setText(accout+"元");
    }

    @Override
    public void setMag(String msg) {

    }
}
