/*
 * Shows DetailsPartsBean rows as an image resource with a name. Names whose checked flag is false
 * are struck through. Gravity alternates by position: every third row, starting at 0, is centered
 * vertically only, and the others are fully centered. setList replaces the list and redraws all
 * rows.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.DetailsPartsBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class PartsRvAdapter extends RecyclerView.Adapter<PartsRvAdapter.ViewHolder_PartsRvAdapter> {

    private List<DetailsPartsBean> list = new ArrayList<>();

    /**
     * Keeps the caller's list reference instead of copying it.
     */
    public void setList(List<DetailsPartsBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder_PartsRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_PartsRvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_parts_details, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder_PartsRvAdapter holder, int position) {
        DetailsPartsBean detailsPartsBean = list.get(position);
        // getImg supplies a drawable resource id, not a URL or bitmap.
        holder.imageView.setImageResource(detailsPartsBean.getImg());
        holder.textView.setText(detailsPartsBean.getName());
        // Strikes through items whose flag is false, and clears it from a recycled holder otherwise;
        // the other paint flags stay.
        if (detailsPartsBean.isChecked() == false)
            holder.textView.getPaint().setFlags(holder.textView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        else
            holder.textView.getPaint().setFlags(holder.textView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // Positions 0, 3 and 6 get CENTER_VERTICAL, while 1, 2, 4 and 5 get CENTER. Both branches
        // set gravity so a recycled holder doesn't keep the previous row's value.
        if (position % 3 == 0) {
            holder.linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        } else
            holder.linearLayout.setGravity(Gravity.CENTER);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder_PartsRvAdapter extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private LinearLayout linearLayout;

        public ViewHolder_PartsRvAdapter(View itemView) {
            super(itemView);
            linearLayout = (LinearLayout) itemView.findViewById(R.id.Ll_item_parts_details);
            imageView = (ImageView) itemView.findViewById(R.id.Iv_item_parts_detalis);
            textView = (TextView) itemView.findViewById(R.id.Tv_item_parts_detalis);
        }
    }
}
