/*
 * Lists furniture categories from CalulatorFurnitureGsonBean.DataBean and highlights the row at
 * selectedPosition. The click handler only reports the layout position and the view to
 * OnItemClickListener, and moving the highlight takes a call to setSelectedPosition, which redraws
 * every row. The listener must be registered before rows are bound, because binding attaches a
 * click handler only when one is set.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.CalulatorFurnitureGsonBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Category list in which one row, chosen by selectedPosition, is highlighted. selectedPosition
 * starts at 0, so the first row is highlighted until it is changed.
 */
public class CalculatorTwoAdapter extends RecyclerView.Adapter<CalculatorTwoAdapter.ViewHolder_CalculatorTwoAdapter>{
    private  List<CalulatorFurnitureGsonBean.DataBean> list=new ArrayList<>();
    /**
     * Not range-checked; a value outside 0 to size-1 leaves every row with the white background.
     */
    private int selectedPosition;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    OnItemClickListener onItemClickListener;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full redraw is used because both the previously highlighted row and the new one change
        // colour.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder_CalculatorTwoAdapter onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder_CalculatorTwoAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calculator_two,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder_CalculatorTwoAdapter holder, int position) {
        CalulatorFurnitureGsonBean.DataBean dataBean = list.get(position);
        String name = dataBean.getName();
        holder.textView.setText(name);

        // Example: with selectedPosition 2, row 2 gets the #f9ebef background and every other row
        // gets #ffffff.
        if (selectedPosition==position){
            holder.linearLayout.setBackgroundColor(Color.parseColor("#f9ebef"));
        }else {
            holder.linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        if (onItemClickListener != null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time, so the reported position matches the row's current place
                    // even if rows moved after binding.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(layoutPosition,holder.itemView);
                }
            });
        }
    }
    /**
     * selectedPosition is not reset, so the highlight stays on the same index in the new list.
     */
    public void setList(List<CalulatorFurnitureGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<CalulatorFurnitureGsonBean.DataBean> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder_CalculatorTwoAdapter extends RecyclerView.ViewHolder{
        private TextView textView;
        private LinearLayout linearLayout;

        public ViewHolder_CalculatorTwoAdapter(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.Tv_item_calculatorTwo);
             linearLayout=itemView.findViewById(R.id.Ll_item_calculatorTwo);
        }
    }

    public interface OnItemClickListener{
        void onItemClick(int position, View view);
    }
}
