/*
 * Shows the user's integral balance, labelled as coupons, and two log lists, type 0 and type 1,
 * with two tabs to switch between them. setbase creates the presenter and asks it for personal
 * details, and the setPresonalDeat view callback fills the balance text from them. setbase also
 * builds one MyWalletAdapter per list and fires two separate requests, each filling its own
 * adapter when it returns. Tab clicks only swap which adapter the list shows, so they send no new
 * request. A third click target opens ShoppingActivity.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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

/*
 *  描述：    优惠券
 */

public class MyIntegralActivity extends Base_Activity implements View.OnClickListener,PresonalDeatConteract.View{


    private LinearLayout llIncome;
    private View viewIncomeY;
    private View viewIncomeX;
    private LinearLayout llExpendituer;
    private View viewExpenditureY;
    private View viewExpenditureX;
    private EmptyRecyclerView recyclerView;
    private Gson gson;
    /**
     * Built with "+" and filled from the type 0 request; jianAdapter is built with "-" and filled
     * from type 1.
     */
    private MyWalletAdapter jiaAdapter;//积分
    private MyWalletAdapter jianAdapter;
    private String url="http://www.lease-app.example/index.php?m=Api&c=Personal&a=integral_log_list";
    private TextView textView;
    private PresonalDetaPresenter presonalDetaPresenter;
    private TextView tvExchange;//兑换

    @Override
    public boolean getStatusBar() {
        return true;
    }

    @Override
    public boolean getStatusBarLightMode() {
        return true;
    }

    @Override
    public int setview() {
        return R.layout.my_integral_activity;
    }

    @Override
    public Base_Activity getactiviy() {
        return null;
    }

    @Override
    public void init() {
        tvTitle.setText("服务商城");

        recyclerView = (EmptyRecyclerView) findViewById(R.id.Rv_myIntegral);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        llIncome = (LinearLayout) findViewById(R.id.Ll_income_myWallet);
        viewIncomeY = findViewById(R.id.View_incomeY_myWallet);
        viewIncomeX = findViewById(R.id.View_incomeX_myWallet);

        llExpendituer = (LinearLayout) findViewById(R.id.Ll_expenditure_myWallet);
        viewExpenditureY = findViewById(R.id.View_expenditureY_myWallet);
        viewExpenditureX = findViewById(R.id.View_expenditureX_myWallet);

        textView = (TextView) findViewById(R.id.Tv_myIntegral);

        tvExchange = (TextView) findViewById(R.id.Tv_exchange_myIntegral);

        // Registered with EmptyRecyclerView as the view to use when the list has no rows.
        View view = findViewById(R.id.Empty_myIntegral);

        recyclerView.setEmptyView(view);
    }

    @Override
    public void setbase() {
        // setPrsenter assigns presonalDetaPresenter, so it has to run before the call on the next
        // line.
        setPrsenter();
        presonalDetaPresenter.presonalDeat();

        // Both adapters are created before either request starts, so each callback always finds
        // its adapter in place.
        jiaAdapter = new MyWalletAdapter("+","1");
        jianAdapter = new MyWalletAdapter("-","1");

        // The type 0 list is attached first, matching the income tab.
        recyclerView.setAdapter(jiaAdapter);

        gson = new Gson();

        // The two requests are independent and may finish in either order. Each one writes only to
        // its own adapter, so the order does not matter.
        OkGo.<String>post(url)
                .params("type",0)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        List<MyWalletGsonBean.DataBean> list = gson.fromJson(body, MyWalletGsonBean.class).getData();
                        // When data is null the adapter is left unchanged and keeps whatever it
                        // already holds.
                        if (list != null && !list.equals("")) {
                            jiaAdapter.setList(list);
                        }
                    }
                });

        // Type 1 request, feeding jianAdapter, which stays detached until its tab is chosen.
        OkGo.<String>post(url)
                .params("type",1)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        List<MyWalletGsonBean.DataBean> list = gson.fromJson(body, MyWalletGsonBean.class).getData();
                        if (list != null && !list.equals("")) {
                            jianAdapter.setList(list);
                        }
                    }
                });
    }

    @Override
    public void onClickListener() {
        llIncome.setOnClickListener(this);
        llExpendituer.setOnClickListener(this);
        tvExchange.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Clears all four markers, then shows the selected marker for this tab and the
            // unselected marker for the other tab.
            case R.id.Ll_expenditure_myWallet:
                color();
                viewExpenditureY.setVisibility(View.VISIBLE);
                viewIncomeX.setVisibility(View.VISIBLE);
                // Swapping adapters shows the data already loaded, with no new request.
                recyclerView.setAdapter(jianAdapter);
                break;
            case R.id.Ll_income_myWallet:
                color();
                viewIncomeY.setVisibility(View.VISIBLE);
                viewExpenditureX.setVisibility(View.VISIBLE);
                recyclerView.setAdapter(jiaAdapter);
                break;
            case R.id.Tv_exchange_myIntegral:                //兑换商城
                startActivity(new Intent(MyIntegralActivity.this,ShoppingActivity.class));
                break;
        }
    }


    /**
     * Hides all four tab markers so each click case only has to switch on its own two.
     */
    public void color() {
        viewIncomeX.setVisibility(View.GONE);
        viewIncomeY.setVisibility(View.GONE);
        viewExpenditureX.setVisibility(View.GONE);
        viewExpenditureY.setVisibility(View.GONE);
    }

    @Override
    public void setMag(String s) {

    }

    @Override
    public void setPrsenter() {
        presonalDetaPresenter = new PresonalDetaPresenter(this,this);
    }

    @Override
    public void setPresonalDeat(PersonalDetaGsonBean.DataBean dataBean) {
        // The integral string from the details is shown with a fixed suffix appended.
        String integral = dataBean.getIntegral();

        textView.setText(integral+"优惠券");

    }
}
