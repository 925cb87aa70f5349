/*
 * Lists the areas of the saved city and, depending on the "type" extra, either opens the district
 * list or sends back a choice. setbase reads type (1 if absent), creates an AddressPresenter for
 * this view and asks it for the data of the city saved under "City", or "青岛" if none is saved.
 * setAddressData gives the adapter a top-level list and a parallel list of sub-lists, and a tap at
 * position n reads both the name and the sub-list at n, so the two lists must line up by index.
 * Type 1 opens ScreenAddressAreaActivity; type 2 broadcasts action "shoppingAddress" and finishes;
 * other values do nothing.
 */
package com.example.zhang.zukelianmeng.Activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhang.zukelianmeng.Adapter.ScreenAddressCityAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Activity;
import com.example.zhang.zukelianmeng.Bean.AddressBean;
import com.example.zhang.zukelianmeng.Interface.AddressConteract;
import com.example.zhang.zukelianmeng.Presenter.AddressPresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class ScreenAddressCityActivity extends Base_Activity implements AddressConteract.View,ScreenAddressCityAdapter.OnItemClickListener{

    private RecyclerView recyclerView;
    private ScreenAddressCityAdapter screenAddressCityAdapter;
    private AddressPresenter addressPresenter;
    /**
     * 1 opens the district screen, 2 returns the tapped name at once.
     */
    private int type;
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
        return this;
    }

    @Override
    public int setview() {
        return R.layout.screen_address_city_activity;
    }

    @Override
    public void init() {
        tvTitle.setText("选择位置");
        recyclerView=findViewById(R.id.Rv_screenAddressCity);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void setbase() {
        type = getIntent().getIntExtra("type", 1);
        setPresenter();
        String city = SharedPrefsUtil.getValue(this,"City","青岛");
        addressPresenter.addressData(city);
        screenAddressCityAdapter = new ScreenAddressCityAdapter();
        recyclerView.setAdapter(screenAddressCityAdapter);
    }

    @Override
    public void onClickListener() {
        screenAddressCityAdapter.setOnItemClickListener(this);
    }

    @Override
    public void setPresenter() {
        addressPresenter=new AddressPresenter(this);
    }

    @Override
    public void setAddressData(List<AddressBean> data, List<List<AddressBean>> transferData) {
        screenAddressCityAdapter.setList(data);
        screenAddressCityAdapter.setTwoList(transferData);
    }

    @Override
    public void onItemClickListener(int position, View view) {
        // The cast to ArrayList lets the sub-list go into the intent as a Serializable extra; it
        // fails if the presenter supplies another List type.
        ArrayList<AddressBean> addressBeans = (ArrayList<AddressBean>) screenAddressCityAdapter.getTwoList().get(position);
        String city = screenAddressCityAdapter.getList().get(position).getCity();
        if (type==1){
            Intent intent = new Intent(this, ScreenAddressAreaActivity.class);
            intent.putExtra("cityList", addressBeans);
            intent.putExtra("city", city);
            // Unlike type 2, this screen stays open under the district screen.
            startActivity(intent);
        }else if (type==2){
            Intent intent1 = new Intent();
            intent1.setAction("shoppingAddress");
            intent1.putExtra("area", city);
            sendBroadcast(intent1);
            finish();
        }
    }
}
