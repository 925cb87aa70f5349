/*
 * Lets the user pick a furniture category and shows that category's items in a fragment. setbase
 * calls FurnitureBean.removeData on the static data that later screens read, then requests the
 * categories from CalulatorPresenter. setFurnitureData fills the list adapter, builds one
 * CalculatorFragment per category and shows the first. Tapping a category marks it selected and
 * swaps in its fragment, and the button moves on to CalculactorThreeActivity.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.example.zhang.zukelianmeng.Adapter.CalculatorTwoAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Fragment.CalculatorFragment;
import com.example.zhang.zukelianmeng.Interface.CalulatorConteract;
import com.example.zhang.zukelianmeng.Presenter.CalulatorPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.FragmentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *  选择家具
 */

public class CalculatorTwoActivity extends Base_Activity implements CalculatorTwoAdapter.OnItemClickListener, View.OnClickListener, CalulatorConteract.View {
    private RecyclerView recyclerView;
    private Button button;

    private CalculatorTwoAdapter calculatorTwoAdapter;
    /**
     * Runs parallel to the adapter's list: fragments.get(i) shows category i, so both must be
     * built from the same data.
     */
    private ArrayList<Fragment> fragments;
    private CalulatorPresenter calulatorPresenter;
    private FragmentUtils fragmentUtils;

    @Override
    public int setview() {
        return R.layout.calculator_two_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("家具分类选择");
        recyclerView = findViewById(R.id.Rv_calculatorTwo);
        recyclerView.setLayoutManager( new LinearLayoutManager(this));
        button = findViewById(R.id.Btn_calsculatorTwo);

    }

    @Override
    public void setbase() {
        FurnitureBean.removeData();
        setPresenter();
        calulatorPresenter.furnitureData();
        calculatorTwoAdapter = new CalculatorTwoAdapter();
        recyclerView.setAdapter(calculatorTwoAdapter);

        // bundleFragment uses fragmentUtils, which is assigned only here, after the request above
        // has started. The category result must therefore arrive after setbase returns.
        fragmentUtils =new FragmentUtils(savedInstanceState,getSupportFragmentManager());
    }

    @Override
    public void onClickListener() {
        calculatorTwoAdapter.setOnItemClickListener(this);
        button.setOnClickListener(this);
    }

    @Override
    public void onItemClick(int position, View view) {
        // Marks the row selected in the adapter, then passes the adapter's own list so the index
        // lines up with the fragments built from that list.
        calculatorTwoAdapter.setSelectedPosition(position);
        bundleFragment(position,calculatorTwoAdapter.getList());
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(context,CalculactorThreeActivity.class));

    }

    @Override
    public void setPresenter() {
    calulatorPresenter =new CalulatorPresenter(this);
    }

    @Override
    public void setFurnitureData(List<CalulatorFurnitureGsonBean.DataBean> furnitureBean) {
        calculatorTwoAdapter.setList(furnitureBean);
        // Each call creates a new list that replaces the earlier fragments, one per category, in
        // the adapter's order.
        fragments = new ArrayList<>();
        for (int i=0;i<furnitureBean.size();i++){
           CalculatorFragment calculatorFragment = new CalculatorFragment();
           fragments.add(calculatorFragment);
        }
        // With an empty category list no fragment is shown, because get(0) would fail.
        if (!fragments.isEmpty()) bundleFragment(0,furnitureBean);
    }

    @Override
    public void setMag(String mag) {

    }

    @Override
    public void setTrainData(List<CalulatorTrainBean> calulatorTrainBeanList) {

    }

    @Override
    public void serOrder(CalulatorOrderGsonBean calulatorOrderGsonBean) {

    }

    @Override
    public void setOrderData(String orderID, String money,String orderNo) {

    }

    /**
     * Rebinds the fragment at this position with that category's res list under the key "resList"
     * and displays it in the Fl_calculatorTwo container. The position must be in range for both
     * fragments and datas. The cast requires the list returned by getRes to be Serializable at run
     * time.
     */
    private void bundleFragment(int position, List<CalulatorFurnitureGsonBean.DataBean> datas){
        Fragment fragment = fragments.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("resList", (Serializable) datas.get(position).getRes());
        fragment.setArguments(bundle);
        fragmentUtils.hsfrgment(fragment,R.id.Fl_calculatorTwo);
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
        return this;
    }
}
