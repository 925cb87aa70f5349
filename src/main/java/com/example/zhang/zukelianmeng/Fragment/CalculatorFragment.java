/*
 * Shows a list handed over in the fragment arguments under the key "resList" in a vertically
 * scrolling RecyclerView. init finds the RecyclerView and gives it a linear layout manager.
 * setBase then reads the list, attaches a new adapter and passes the list to it, so setBase needs
 * init to have run first.
 */
package com.example.zhang.zukelianmeng.Fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhang.zukelianmeng.Adapter.CalculatiorFragmentAdapter;
import com.example.zhang.zukelianmeng.Base.Base_Fragment;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

public class CalculatorFragment extends Base_Fragment {

    private RecyclerView recyclerView;

    @Override
    public int setview() {
        return R.layout.calculator_fragment;
    }

    @Override
    public void init(View view) {
        recyclerView=(RecyclerView)view.findViewById(R.id.Rv_calculatorFramgment);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void onClickListener() {

    }

    @Override
    protected void setBase() {
        // This is an unchecked raw cast. The argument must be an ArrayList and getArguments() must
        // be non-null, or this line throws.
        ArrayList list=(ArrayList)getArguments().getSerializable("resList");
        CalculatiorFragmentAdapter adapter=new CalculatiorFragmentAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setList(list);
    }
}
