/*
 * Displays a read-only list of furniture names and their counts, one row per FurnitureNumBean.
 * setList only stores the list and does not notify the RecyclerView. The caller must therefore set
 * it before the first layout, or call notifyDataSetChanged itself.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.FurnitureNumBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class CalculatorThreeAdapter extends RecyclerView.Adapter<CalculatorThreeAdapter.ViewHolder_CalculatorThreeAdapter>{
    /**
     * Empty at first, so no rows appear before setList.
     */
    private List<FurnitureNumBean> list=new ArrayList<>();

    public void setList(List<FurnitureNumBean> list) {
        this.list = list;
    }

    public List<FurnitureNumBean> getList() {
        return list;
    }

    @Override
    public ViewHolder_CalculatorThreeAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_CalculatorThreeAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calculator_three,parent,false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_CalculatorThreeAdapter holder, int position) {
        FurnitureNumBean furnitureNumBean = list.get(position);

        String name = furnitureNumBean.getName();

        // The count is held as a String in the bean and is shown exactly as stored.
        String num = furnitureNumBean.getNum();
        holder.tvName.setText(name);
        holder.tvNum.setText(num);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder_CalculatorThreeAdapter extends RecyclerView.ViewHolder{

        private final TextView tvNum;
        private final TextView tvName;

        public ViewHolder_CalculatorThreeAdapter(View itemView) {
            super(itemView);
            tvNum = itemView.findViewById(R.id.Tv_num_item_calculatorThree);
            tvName = itemView.findViewById(R.id.Tv_name_item_calculatorThree);
        }
    }
}
