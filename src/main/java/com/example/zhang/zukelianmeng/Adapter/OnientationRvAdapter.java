/*
 * Shows a fixed list of four direction labels and hides the divider view under the last row. A tap
 * passes the row view and its current layout position to the listener, and the caller can map that
 * position to a label through getList, which returns the live list. A click handler is attached
 * only when a listener was set before the row was bound.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;

/**
 * 朝向选择适配器
 */
public class OnientationRvAdapter extends RecyclerView.Adapter<OnientationRvAdapter.ViewHolder_OnientationRvAdapter> {
    /**
     * Filled only in the constructor, so positions 0 to 3 match the insertion order.
     */
    ArrayList<String> list = new ArrayList<>();

    public OnientationRvAdapter() {
        list.add("东");
        list.add("南");
        list.add("西");
        list.add("北");
    }

    public interface OnItemClickLitener {
        void OnItemClickLitener(View view, int postion);
    }

    private OnItemClickLitener onItemClickLitener;

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public ArrayList<String> getList() {
        return list;
    }

    @Override
    public ViewHolder_OnientationRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_OnientationRvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onientatin, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_OnientationRvAdapter holder, int position) {

        holder.textView.setText(list.get(position));
        // With four labels, only position 3 loses its divider. The else branch brings the divider
        // back on a recycled holder that last showed the final row.
        if (position == list.size() - 1) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }
        // Holders bound while no listener is set get no click handler, and an earlier handler is
        // not removed here.
        if (onItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read at click time instead of capturing position, so the index stays right
                    // if rows have moved since binding.
                    int layoutPosition = holder.getLayoutPosition();
                    onItemClickLitener.OnItemClickLitener(holder.itemView,layoutPosition);
                }
            });


        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    class ViewHolder_OnientationRvAdapter extends RecyclerView.ViewHolder {
        private TextView textView;
        private View view;

        public ViewHolder_OnientationRvAdapter(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.Tv_onientatlon_item);
            view = itemView.findViewById(R.id.View_onientatlon_item);
        }
    }
}
