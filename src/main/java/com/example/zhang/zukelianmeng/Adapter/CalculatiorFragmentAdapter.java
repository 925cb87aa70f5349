/*
 * Shows furniture items, each with plus and minus buttons and a count, and records the counts by
 * item id through static methods of FurnitureBean. On bind, a row's count is looked up in
 * FurnitureBean.getList(), and selectedList decides whether the minus button and the count are
 * visible. Plus adds one, writes the count through FurnitureBean.setData and marks the row
 * selected. Minus subtracts one, hides the controls and unmarks the row at zero, then writes the
 * count. setList replaces the items and clears selectedList, while counts persist in
 * FurnitureBean.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureBean;
import com.example.zhang.zukelianmeng.Bean.FurnitureNumBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;

public class CalculatiorFragmentAdapter extends RecyclerView.Adapter<CalculatiorFragmentAdapter.ViewHolder_CalculatiorFragmentAdapter> {


    /**
     * Rows are keyed by adapter position, both in selectedList and in the click handlers; their
     * counts are kept by item id in FurnitureBean.
     */
    ArrayList<CalulatorFurnitureGsonBean.DataBean.ResBean> list =new ArrayList<>();


    public void setList(ArrayList<CalulatorFurnitureGsonBean.DataBean.ResBean> list) {
        this.list = list;
        // Positions from the old list would point at different rows, so the selection is reset;
        // counts are unaffected because they are keyed by id.
        selectedList.clear();
        notifyDataSetChanged();
    }

    public ArrayList<CalulatorFurnitureGsonBean.DataBean.ResBean> getList() {
        return list;
    }


    @Override
    public ViewHolder_CalculatiorFragmentAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_CalculatiorFragmentAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calculator_fragment,parent,false));
    }
    /**
     * Can hold the same position several times, since every plus tap adds it again; the minus
     * handler uses removeAll so that reaching zero removes every copy.
     */
    ArrayList<Integer> selectedList=new ArrayList<>();
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder_CalculatiorFragmentAdapter holder, final int position) {

        CalulatorFurnitureGsonBean.DataBean.ResBean resBean = list.get(position);
        final String name = resBean.getName();
        final String id = resBean.getId();
        holder.tvName.setText(name);
        // Stays "0" when FurnitureBean has no entry for this id; if several entries share the id,
        // the last one wins.
        String count = "0";
        for (FurnitureNumBean furnitureNumBean : FurnitureBean.getList()) {
            if (furnitureNumBean.getId().equals(id)) count = furnitureNumBean.getNum();
        }
        holder.tvNum.setText(count);

        // Visibility follows selectedList, not the count, so a row with a stored count that has
        // not been tapped since setList keeps its controls hidden.
        if (selectedList.contains(position)) {
            holder.ivJian.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
        } else {
            holder.ivJian.setVisibility(View.INVISIBLE);
            holder.tvNum.setVisibility(View.INVISIBLE);
        }
        holder.ivJia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tvNum must contain an integer string: the row's count, bound from FurnitureBean.
                int num = Integer.valueOf(holder.tvNum.getText().toString()) + 1;
                holder.tvNum.setText(String.valueOf(num));
                FurnitureBean.setData(id, num, name);
                // Example: a count of 0 becomes 1, so the minus button and the count appear.
                if (num > 0) {
                    holder.ivJian.setVisibility(View.VISIBLE);
                    holder.tvNum.setVisibility(View.VISIBLE);
                }
                // position is the bind-time value captured by this listener, matching the key that
                // the visibility check above uses.
                selectedList.add(position);
            }
        });
        holder.ivJian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int num = Integer.valueOf(holder.tvNum.getText().toString()) - 1;
                holder.tvNum.setText(String.valueOf(num));
                // Example: a count of 1 becomes 0, so the controls hide and the row leaves
                // selectedList, and it stays hidden when rebound.
                if (num == 0) {
                    holder.ivJian.setVisibility(View.INVISIBLE);
                    holder.tvNum.setVisibility(View.INVISIBLE);
                    selectedList.removeAll(Collections.singleton(position));
                }
                // Runs after the zero check, so a count of 0 is also written to FurnitureBean.
                FurnitureBean.setData(id, num, name);
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder_CalculatiorFragmentAdapter extends RecyclerView.ViewHolder {

        private final ImageView ivJian;
        private final TextView tvNum;
        private final ImageView ivJia;
        private final TextView tvName;

        public ViewHolder_CalculatiorFragmentAdapter(View itemView) {
            super(itemView);
            ivJian = itemView.findViewById(R.id.Iv_jian_itemCalculator);
            tvNum = itemView.findViewById(R.id.Tv_num_itemCalculator);
            ivJia = itemView.findViewById(R.id.Iv_jia_itemCalculator);
            tvName = itemView.findViewById(R.id.Tv_name_itemCalculator);
            ViewUtil.addDefaultScreenArea(ivJia,50,50,50,50);
            ViewUtil.addDefaultScreenArea(ivJian,50,50,50,50);
        }
    }
}
