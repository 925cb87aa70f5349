/*
 * Lists the user's houses with spacing between rows, shows a separate view when there is nothing
 * to list, and opens the house detail screen for a tapped row. setBase reads an int "type" from
 * the fragment arguments and asks MyHousePresenter for that data. The result comes back through
 * setDate.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.zhang.zukelianmeng.Activity.DetailsActivity;
import com.example.zhang.zukelianmeng.Adapter.MyHouseRvAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.Bean.HouseAgentGsonBean;
import com.example.zhang.zukelianmeng.Bean.MyHouseGsonBean;
import com.example.zhang.zukelianmeng.Interface.MyHouseContract;
import com.example.zhang.zukelianmeng.Presenter.MyHousePresenter;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.DensityUtils;
import com.example.zhang.zukelianmeng.Util.SpaceItemDecoration;
import com.example.zhang.zukelianmeng.View.EmptyRecyclerView;

import java.util.List;

public class MyHouseFragment extends Base_Fragment implements MyHouseContract.View, MyHouseRvAdapter.OnItemClickLitener {
    private MyHousePresenter myHousePresenter;
    private EmptyRecyclerView recyclerView;
    private MyHouseRvAdapter myHouseRvAdapter;
    private View empty;

    @Override
    public void init(View view) {
        recyclerView = view.findViewById(R.id.Rv_myHouse);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Adds a 26dp gap between rows, converted to pixels for the screen density.
        recyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(context, 26f)));
        empty = view.findViewById(R.id.Empty_myHouse);
        // Registers the view the list uses when it has no rows.
        recyclerView.setEmptyView(empty);
    }

    @Override
    protected void onClickListener() {
        myHouseRvAdapter.setOnItemClickLitener(this);
    }

    @Override
    protected void setBase() {
        setPresenter();
        myHouseRvAdapter = new MyHouseRvAdapter();
        recyclerView.setAdapter(myHouseRvAdapter);
        // Bundle.getInt returns 0 when no "type" was passed, so a missing argument requests type
        // 0.
        int type = getArguments().getInt("type");
        myHousePresenter.date(type);
    }

    @Override
    public int setview() {
        return R.layout.my_house_fragment;
    }

    @Override
    public void setPresenter() {
        myHousePresenter = new MyHousePresenter(this, getActivity());
    }

    @Override
    public void setDate(List<MyHouseGsonBean.DataBean> myHouseBeans) {
        // Replaces the adapter's list. The id lookup in onItemClick reads from this same list.
        myHouseRvAdapter.setList(myHouseBeans);
    }

    @Override
    public void setAgentDate(List<HouseAgentGsonBean.DataBean> agentDate) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // Uses the tapped position as an index into the adapter's current list and passes that
        // row's id to DetailsActivity under the key "id".
        String id = myHouseRvAdapter.getList().get(position).getId();
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }
}
