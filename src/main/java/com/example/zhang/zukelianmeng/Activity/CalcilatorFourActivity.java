/*
 * Step of the moving calculator in which the user picks a train slot. setbase builds the list
 * adapter and the presenter, reads the stored "area" value and asks the presenter for train times.
 * The presenter answers through setTrainData, which fills the list or shows an empty-state image.
 * The button sends the id and time selected in the adapter to the presenter through setTrainId.
 * The reply arrives in setMag: "OK" opens CalculatorFiveActivity, and any other text is shown as a
 * toast. The other view callbacks are left empty.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Adapter.CalcilatorFourLvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorOrderGsonBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.Interface.CalulatorConteract;
import com.example.zhang.zukelianmeng.Presenter.CalulatorPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.List;

public class CalcilatorFourActivity extends Base_Activity implements View.OnClickListener,
        CalulatorConteract.View {

    private RecyclerView recyclerView;
    private CalcilatorFourLvAdapter calcilatorFourLvAdapter;
    private Button button;
    private CalulatorPresenter calulatorPresenter;
    private ImageView imageView;
    @Override
    public int setview() {
        return R.layout.calculator_four_activity;
    }

    @Override
    public void init() {
        // tvTitle is inherited from Base_Activity.
        tvTitle.setText("选择车次");

        recyclerView = findViewById(R.id.Rv_calculatorFour);
        // A vertical linear layout is used, so the train slots appear as a single column.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        button = findViewById(R.id.Btn_calculatorFour);
        imageView = findViewById(R.id.Iv_empty_calcuatorFour);

    }

    @Override
    public void setbase() {
        // setbase uses the recyclerView found in init, so init must run first.
        calcilatorFourLvAdapter = new CalcilatorFourLvAdapter();
        recyclerView.setAdapter(calcilatorFourLvAdapter);
        setPresenter();
        // Falls back to an empty string when no area has been stored.
        String area = SharedPrefsUtil.getValue(context,"area","");
        // The presenter must be created by setPresenter on the line above, or this call would hit
        // a null field.
        calulatorPresenter.setTrainTime(area);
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

    @Override
    public void onClickListener() {
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The id and time are read from the adapter at click time, so whatever row is selected
        // then is what gets submitted.
        String  id = calcilatorFourLvAdapter.getID();
        String  time = calcilatorFourLvAdapter.getTime();
        calulatorPresenter.setTrainId(id,time);
    }

    @Override
    public void setPresenter() {
        calulatorPresenter = new CalulatorPresenter(this);
    }

    @Override
    public void setMag(String s) {
        // s must not be null. Only the exact, case-sensitive text "OK" advances the flow.
        if(s.equals("OK")){
            startActivity(new Intent(this,CalculatorFiveActivity.class));
        }else {
            ToastUtils.toastShow(context,s,Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void serOrder(CalulatorOrderGsonBean calulatorOrderGsonBean) {

    }

    @Override
    public void setOrderData(String id, String money, String orderNo) {

    }

    @Override
    public void setFurnitureData(List<CalulatorFurnitureGsonBean.DataBean> list) {

    }

    @Override
    public void setTrainData(List<CalulatorTrainBean> list) {
        // The list must be non-null. An empty list hides the RecyclerView and shows the
        // empty-state image instead, and the adapter keeps its previous contents.
        if(list.size() != 0){
            calcilatorFourLvAdapter.setList(list);
            imageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }else {
            recyclerView.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
        }

    }
}
