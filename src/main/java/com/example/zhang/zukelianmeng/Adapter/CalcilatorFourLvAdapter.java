/*
 * Lists time slots, each with a nested three-column grid of cars driven by
 * CalcilatorFourGvAdapter, and reads back the chosen car. Every bind builds a fresh inner adapter,
 * gives it the slot's cars and the whole slot list, and wires its refresh callback to
 * notifyDataSetChanged here, so a selection in one slot redraws all slots. getID and getTime scan
 * the same nested structure in the same order and return the first checked car's id or time slot,
 * or "" when none is checked.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.CalulatorDataBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class CalcilatorFourLvAdapter extends RecyclerView.Adapter<CalcilatorFourLvAdapter.ViewHolder_CalcilatorFour>{
    private List<CalulatorTrainBean> list=new ArrayList<>();

    /**
     * Assigned in onCreateViewHolder just before the holder is constructed, because the holder's
     * constructor passes it to GridLayoutManager.
     */
    private  Context context;

    public void setList(List<CalulatorTrainBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<CalulatorTrainBean> getList() {
        return list;
    }

    @Override
    public ViewHolder_CalcilatorFour onCreateViewHolder(ViewGroup parent, int viewType) {
        context=parent.getContext();
        return new ViewHolder_CalcilatorFour(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calcilator_four_lv,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_CalcilatorFour holder, int position) {
        CalulatorTrainBean calulatorTrainBean = list.get(position);
        String tiem = calulatorTrainBean.getTiem();
        holder.textView.setText(tiem);

        List<CalulatorDataBean> dataBeen = calulatorTrainBean.getDataBeen();
        // A new inner adapter on each bind means the grid keeps no state of its own; the selection
        // lives only in the beans' checked flags.
        CalcilatorFourGvAdapter calcilatorFourGvAdapter=new CalcilatorFourGvAdapter();
        holder.recyclerView.setAdapter(calcilatorFourGvAdapter);
        calcilatorFourGvAdapter.setList(dataBeen);


        // Passing the full list lets a tap in this slot's grid clear checked flags in every other
        // slot.
        calcilatorFourGvAdapter.setCalulatorTrainBeen(list);

        calcilatorFourGvAdapter.setOnRefresh(new CalcilatorFourGvAdapter.OnRefresh() {
            @Override
            public void onRefresh() {
                // Rebinds every slot, and each rebind creates a new inner adapter that reads the
                // updated flags.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Example: with slots A holding car1 and car2 and B holding car3, and only car3 checked, the
     * outer loop passes through A, finds car3 in B and returns its id.
     */
    public String getID(){
        for (int i=0;i<list.size();i++){

            CalulatorTrainBean calulatorTrainBean = list.get(i);

            List<CalulatorDataBean> dataBeen = calulatorTrainBean.getDataBeen();
            for (int j=0;j<dataBeen.size();j++){

                CalulatorDataBean calulatorDataBean = dataBeen.get(j);
                if (calulatorDataBean.isChecked()){
                    return calulatorDataBean.getId();
                }
            }



        }
        // Reached when the list is empty or no car is checked.
        return "";
    }

    /**
     * Uses the same traversal as getID, so while at most one car is checked, both methods describe
     * the same car.
     */
    public String getTime(){
        for (int i=0;i<list.size();i++){

            CalulatorTrainBean calulatorTrainBean = list.get(i);

            List<CalulatorDataBean> dataBeen = calulatorTrainBean.getDataBeen();
            for (int j=0;j<dataBeen.size();j++){

                CalulatorDataBean calulatorDataBean = dataBeen.get(j);
                if (calulatorDataBean.isChecked()){
                    return calulatorDataBean.getTime_slot();
                }
            }



        }
        return "";
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder_CalcilatorFour extends RecyclerView.ViewHolder{

        private final RecyclerView recyclerView;
        private final TextView textView;

        public ViewHolder_CalcilatorFour(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.Tv_time_item_calcilatorFourLv);
            recyclerView = itemView.findViewById(R.id.Rv_item_calcilatorFourLv);
            // context is the adapter field, set in onCreateViewHolder right before this
            // constructor runs.
            recyclerView.setLayoutManager(new GridLayoutManager(context,3));
            // Added in the constructor rather than at bind, so each holder gets the decoration
            // exactly once even when recycled.
            recyclerView.addItemDecoration(new GridSpacingItemDecoration(10,10,true));
        }
    }
}
