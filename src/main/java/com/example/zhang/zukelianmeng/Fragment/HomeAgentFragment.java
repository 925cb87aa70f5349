/*
 * Drives a home screen built from two single-row horizontal lists, a city label and shortcuts to
 * the user's houses and to publishing. setBase builds both adapters, creates the two presenters
 * and starts the requests. Results come back through the contract callbacks: setDate fills the
 * Rv_mainHome list, setAgentDate fills the agent list and setLocation fills the city label. The
 * chosen city is shared through the "City" entry in SharedPrefsUtil, which setLocation and the
 * address dialog callback write and onHiddenChanged reads back. onClickListener dereferences both
 * adapters, so it needs setBase to have run before it.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Activity.MyHouseActivity;
import com.example.zhang.zukelianmeng.Activity.ReleaseOneActivity;
import com.example.zhang.zukelianmeng.Adapter.HomeAgentAdapter;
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

public class HomeAgentFragment extends Base_Fragment implements MyHouseContract.View, HomeContract.View, View.OnClickListener {
    /**
     * Paired in init with the Empty_homeMain view through setEmptyView, and filled by setDate
     * through homeMainAdapter.
     */
    private EmptyRecyclerView recyclerView;
    private HomeMainAdapter  homeMainAdapter;
    private TextView         tvAddress;
    private MyHousePresenter myHousePresenter;
    private HomePresenter    homePresenter;
    private RecyclerView     agentRv;
    private HomeAgentAdapter homeAgentAdapter;
    private RelativeLayout llMy;
    private RelativeLayout rlRelease;
    private AddressChoiceDialog addressChoiceDialog;

    @Override
    public int setview() {
        return R.layout.home_agent_fragment;
    }

    @Override
    public void init(View view) {
        llMy = (RelativeLayout) view.findViewById(R.id.Rl_my_homeMain);
        rlRelease = (RelativeLayout) view.findViewById(R.id.Rl_release_homeMian);
        tvAddress = (TextView) view.findViewById(R.id.Tv_address_homeMain);
        recyclerView = (EmptyRecyclerView) view.findViewById(R.id.Rv_mainHome);
        // A span count of 1 with HORIZONTAL orientation lays the items out as one row that scrolls
        // sideways. agentRv below uses the same setup.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));
        View agentEmpty = view.findViewById(R.id.Empty_homeMain);

        recyclerView.setEmptyView(agentEmpty);
        agentRv = (RecyclerView) view.findViewById(R.id.Rv_agentHome);
        agentRv.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL));

    }

    @Override
    protected void onClickListener() {
        llMy.setOnClickListener(this);
        rlRelease.setOnClickListener(this);
        tvAddress.setOnClickListener(this);

        // The id is read from the adapter's list at tap time, so the position must index the list
        // the adapter holds then. DetailsActivity receives the id as the "id" extra.
        homeAgentAdapter.setOnItemClick(new HomeMainAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                String id = homeAgentAdapter.getList().get(position).getId();
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

        homeMainAdapter.setOnItemClick(new HomeMainAdapter.OnItemClick() {
            @Override
            public void onItemClick(View view, int position) {
                String id = homeMainAdapter.getList().get(position).getId();
                Intent intent = new Intent(context, DetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void setBase() {
        // Both adapters are attached before the presenters are created and asked for data, so the
        // data callbacks below find them in place.
        homeMainAdapter = new HomeMainAdapter();
        recyclerView.setAdapter(homeMainAdapter);

        homeAgentAdapter = new HomeAgentAdapter();
        agentRv.setAdapter(homeAgentAdapter);

        setPresenter();
        myHousePresenter.agentDate();
        homePresenter.location();

        addressChoiceDialog = new AddressChoiceDialog(context);
        addressChoiceDialog.setClickListener(new AddressChoiceDialog.OnClickListener() {
            @Override
            public void onClickListener() {
                // If no city is stored, the default "青岛" is returned and then written back, so
                // after this callback the "City" entry is always present.
                String city = SharedPrefsUtil.getValue(context, "City", "青岛");
                SharedPrefsUtil.putValue(context, "City", city);

                tvAddress.setText(city);
            }
        });

        myHousePresenter.agentDate();
    }

    /**
     * district is not used. Storing city under "City" lets onHiddenChanged and the dialog callback
     * show the same value later.
     */
    @Override
    public void setLocation(String city, String district) {
        tvAddress.setText(city);
        SharedPrefsUtil.putValue(context, "City", city);
    }

    @Override
    public void setMag(String msg) {

    }

    @Override
    public void setPresenter() {
        myHousePresenter = new MyHousePresenter(this, getActivity());
        homePresenter = new HomePresenter(this, context);
    }

    @Override
    public void setDate(List<MyHouseGsonBean.DataBean> list) {
        homeMainAdapter.setList(list);
    }

    @Override
    public void sethouseData(List<HomeGsonBean.DataBean> list, String type) {

    }

    @Override
    public void setAgentDate(List<HouseAgentGsonBean.DataBean> list) {
        homeAgentAdapter.setList(list);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-requests the main list with -1 every time the fragment resumes. This needs
        // setPresenter to have run, since otherwise myHousePresenter is null.
        myHousePresenter.date(-1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.Rl_my_homeMain:
                startActivity(new Intent(context, MyHouseActivity.class));
                break;
            case R.id.Rl_release_homeMian:
                startActivity(new Intent(context, ReleaseOneActivity.class));
                break;
            case R.id.Tv_address_homeMain:
                // An empty label means setLocation or onHiddenChanged has not filled it yet, so a
                // toast is shown and the dialog stays closed.
                if (tvAddress.getText().toString().equals("")) {
                    ToastUtils.toastShow(context, "定位中,请稍后", Toast.LENGTH_SHORT);
                    return;
                }
                addressChoiceDialog.show();
                break;

        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment becomes visible again, the label is reloaded from the "City" entry.
        // HomeFragment also writes that entry, so a city set there shows here too.
        if (!hidden) {
            String city = SharedPrefsUtil.getValue(context, "City", "青岛");
            tvAddress.setText(city);
        }
    }
}
