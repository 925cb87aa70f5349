/*
 * Shows the user's houses in a single horizontal row with a location label, and sends taps to
 * other screens. A MyHousePresenter fills the list: each onResume asks it for data, and its
 * setDate callback passes the rows to the adapter. A HomePresenter reports the located city
 * through setLocation, which labels the view and stores the city under the City preference key.
 * The address dialog listener and onHiddenChanged read that key back. setBase needs the views that
 * init finds, and must run before onClickListener, which registers on the adapter that setBase
 * creates.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Intent;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Activity.MyHouseActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseOneActivity;
import com.example.zhang.zukelianmeng.Adapter.HomeMainAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.Bean.HomeGsonBean;
import com.example.zhang.zukelianmeng.Bean.HouseAgentGsonBean;
import com.example.zhang.zukelianmeng.Bean.MyHouseGsonBean;
import com.example.zhang.zukelianmeng.Dialog.AddressChoiceDialog;
import com.example.zhang.zukelianmeng.Interface.HomeContract;
import com.example.zhang.zukelianmeng.Interface.MyHouseContract;
import com.example.zhang.zukelianmeng.Presenter.HomePresenter;
import com.example.zhang.zukelianmeng.Presenter.MyHousePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.SharedPrefsUtil;
import com.example.zhang.zukelianmeng.Util.ToastUtils;
import com.example.zhang.zukelianmeng.View.EmptyRecyclerView;

import java.util.List;

/**
 * Serves as the view for both presenters and as its own click and item-click listener;
 * setAgentDate, setMag and sethouseData are empty and only satisfy the interfaces.
 */
public class HomeMainFragment extends Base_Fragment implements View.OnClickListener, MyHouseContract.View, HomeContract.View, HomeMainAdapter.OnItemClick {
    private EmptyRecyclerView recyclerView;
    private RelativeLayout llMy, rlRelease;
    private TextView tvAddress;
    private HomeMainAdapter homeMainAdapter;
    private AddressChoiceDialog addressChoiceDialog;
    private MyHousePresenter myHousePresenter;
    private HomePresenter homePresenter;

    @Override
    public void init(View view) {
        llMy = view.findViewById(R.id.Rl_my_homeMain);
        rlRelease = view.findViewById(R.id.Rl_release_homeMian);
        tvAddress = view.findViewById(R.id.Tv_address_homeMain);
        recyclerView = view.findViewById(R.id.Rv_mainHome);
        // One span laid out horizontally gives a single row that scrolls sideways.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        View v = view.findViewById(R.id.Empty_homeMain);
        recyclerView.setEmptyView(v);
    }

    @Override
    protected void onClickListener() {
        llMy.setOnClickListener(this);
        rlRelease.setOnClickListener(this);
        tvAddress.setOnClickListener(this);
        // homeMainAdapter is created in setBase, so this registration needs setBase to have run
        // first, or it throws a NullPointerException.
        homeMainAdapter.setOnItemClick(this);
    }

    @Override
    protected void setBase() {
        homeMainAdapter = new HomeMainAdapter();
        recyclerView.setAdapter(homeMainAdapter);
        // The presenters are built here, before location() below uses homePresenter; onResume also
        // dereferences myHousePresenter, so it relies on this having run.
        setPresenter();
        // Starts locating. The city arrives later in setLocation, and until then tvAddress stays
        // empty, which onClick checks for.
        homePresenter.location();
        addressChoiceDialog = new AddressChoiceDialog(context);
        addressChoiceDialog.setClickListener(new AddressChoiceDialog.OnClickListener() {
            @Override
            public void onClickListener() {
                // Reads the stored city, or the default string when none is stored, and writes it
                // back so the key is set even in that case, then shows it in the label.
                String city = SharedPrefsUtil.getValue(context, "City", "青岛");
                SharedPrefsUtil.putValue(context, "City", city);
                tvAddress.setText(city);
            }
        });
    }

    @Override
    public int setview() {
        return R.layout.home_main_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.Rl_my_homeMain:
                startActivity(new Intent(context, MyHouseActivity.class));
                break;
            case R.id.Rl_release_homeMian:
                startActivity(new Intent(context, ReleaseOneActivity.class));
                break;
            case R.id.Tv_address_homeMain:
                // An empty label means no city has been set yet by setLocation or onHiddenChanged,
                // so a toast is shown and the dialog stays closed.
                if (tvAddress.getText().toString().equals("")) {
                    ToastUtils.toastShow(context, "定位中,请稍后", Toast.LENGTH_SHORT);
                    return;
                }
                addressChoiceDialog.show();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the house list again on every resume; the reply comes back through setDate.
        myHousePresenter.date(-1);
    }

    @Override
    public void setPresenter() {
        myHousePresenter = new MyHousePresenter(this, getActivity());
        homePresenter = new HomePresenter(this, context);
    }

    @Override
    public void setAgentDate(List<HouseAgentGsonBean.DataBean> data) {
    }

    @Override
    public void setMag(String mag) {

    }

    @Override
    public void setLocation(String city, String stree) {
        tvAddress.setText(city);
        // Persisting the city lets the dialog listener and onHiddenChanged restore it later.
        SharedPrefsUtil.putValue(context, "City", city);
    }

    @Override
    public void setDate(List<MyHouseGsonBean.DataBean> data) {
        homeMainAdapter.setList(data);
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> data, String type) {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // When the fragment is shown again, the label is refreshed from the stored city, which
            // may have been updated while the fragment was hidden.
            String city = SharedPrefsUtil.getValue(context, "City", "青岛");
            tvAddress.setText(city);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the adapter's current list, so it must match the list last passed to
        // setList. The tapped house's id is forwarded to DetailsActivity under the "id" key.
        MyHouseGsonBean.DataBean dataBean = homeMainAdapter.getList().get(position);
        String zukeId = dataBean.getId();
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("id", zukeId);
        startActivity(intent);
    }
}
