/*
 * A single-choice list of service options. Each row shows its title, a remark line and a checkbox,
 * and only the row at selectedPosition is checked. Tapping a row calls the OnItemCheck callback,
 * then moves the selection and redraws every row through setSelectedPosition. The icon on each row
 * opens a HelpDialog with that bean's remarks, using the Context captured in onCreateViewHolder.
 * setList does not change selectedPosition, so the same index stays selected when the list is
 * replaced.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.ReleaseListGsonBean;
import com.example.zhang.zukelianmeng.Dialog.HelpDialog;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class ReleaseSevenRlAdapter extends RecyclerView.Adapter<ReleaseSevenRlAdapter.ViewHolder_ReleaseSevenRlAdapter> {
    List<ReleaseListGsonBean.DataBean> list = new ArrayList<>();

    /**
     * Starts at 0, so the first row shows as checked until the selection changes; an index with no
     * row leaves every checkbox unchecked.
     */
    private int selectedPosition = 0;// 选中的位置
    private Context context;

    public void setOnItemCheck(OnItemCheck onItemCheck) {
        this.onItemCheck = onItemCheck;
    }

    private OnItemCheck onItemCheck;

    public interface OnItemCheck {
        void onItemCheck(View v, int postion);
    }

    /**
     * Redraws every row, since both the old and the new selected rows must change their checkbox
     * state.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setList(List<ReleaseListGsonBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<ReleaseListGsonBean.DataBean> getList() {
        return list;
    }

    @Override
    public ViewHolder_ReleaseSevenRlAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for the HelpDialog, which is created later in the icon's click handler.
        context = parent.getContext();
        return new ViewHolder_ReleaseSevenRlAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_sever, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_ReleaseSevenRlAdapter holder, int position) {
        final ReleaseListGsonBean.DataBean bean = list.get(position);
        String title = bean.getTitle();
        // remarks (the help text) is a different getter from remark (the line under the title); it
        // is final so the icon's click handler can capture it.
        final String remarks = bean.getRemarks();
        String advantage = bean.getRemark();
        holder.tvAdvantage.setText(advantage);
        holder.textView.setText(title);

        // Both branches set the state because holders are recycled; otherwise a reused holder
        // could keep a stale check.
        if (selectedPosition == position) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        // Tapping selects a row only when a listener was set before binding. The callback runs
        // before the selection changes, so getSelectedPosition inside it still returns the old
        // position.
        if (onItemCheck != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int layoutPosition = holder.getLayoutPosition();
                    onItemCheck.onItemCheck(holder.itemView, layoutPosition);
                    setSelectedPosition(layoutPosition);
                }
            });
        }
        // Set on every bind, whether or not a listener exists, and it captures that bind's
        // remarks, so a recycled holder shows the new row's help text.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog(context);
                helpDialog.setText(remarks);
                helpDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder_ReleaseSevenRlAdapter extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView textView;
        private CheckBox checkBox;
        private final TextView tvAdvantage;

        public ViewHolder_ReleaseSevenRlAdapter(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.Iv_item_releaseSever);
            textView = (TextView) itemView.findViewById(R.id.Tv_item_releaseSever);
            checkBox = (CheckBox) itemView.findViewById(R.id.Cb_item_releaseSever);
            tvAdvantage = (TextView) itemView.findViewById(R.id.tv_advantage);

        }
    }


}
