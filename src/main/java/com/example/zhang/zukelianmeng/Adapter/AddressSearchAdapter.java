/*
 * Shows a list of strings in a RecyclerView and reports taps to the caller. The owner supplies
 * data with setStrings, which replaces the list reference and redraws every row, and registers an
 * OnClickListener that receives the tapped row view and its layout position. The listener must be
 * set before rows are bound, because onBindViewHolder attaches click handling only when one is
 * present.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class AddressSearchAdapter extends RecyclerView.Adapter<AddressSearchAdapter.ViewHolder_AddressSearchAdapter>{
    /**
     * Starts empty, so getItemCount returns 0 until setStrings runs; setStrings stores the
     * caller's list itself rather than a copy.
     */
    private List<String> strings =new ArrayList<>();
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;

    public void setStrings(List<String> strings) {
        this.strings = strings;
        notifyDataSetChanged();
    }

    public List<String> getStrings() {
        return strings;
    }

    @Override
    public ViewHolder_AddressSearchAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_AddressSearchAdapter( LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_search,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_AddressSearchAdapter holder, int position) {
        String s = strings.get(position);
        holder.textView.setText(s);
        // Rows bound while the listener is null get no click handler, and a recycled holder keeps
        // any handler it was given at an earlier bind.
        if (onClickListener!=null){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than taken from the bind argument,
                    // so it stays correct if rows shift after binding.
                    int layoutPosition = holder.getLayoutPosition();
                    onClickListener.onClickListener(holder.itemView, layoutPosition);
                }
            });
        }


    }

    public class ViewHolder_AddressSearchAdapter extends RecyclerView.ViewHolder{
        private TextView textView;
        public ViewHolder_AddressSearchAdapter(View itemView) {
            super(itemView);
            textView=itemView.findViewById(R.id.Tv_addressSearch_item);

        }
    }

    @Override
    public int getItemCount() {
        return strings.size();
    }

    /**
     * Callback for row taps, given the row view and its current layout position.
     */
    public interface OnClickListener{
         void onClickListener(View view, int position);
    }
}
