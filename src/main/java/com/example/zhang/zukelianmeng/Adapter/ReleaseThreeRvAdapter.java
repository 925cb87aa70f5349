/*
 * A multi-select checklist of eleven fixed amenity names built in the constructor. The adapter is
 * itself every checkbox's change listener. The position stored in each checkbox's tag ties a
 * change back to its bean, so the beans' checked flags hold the selection and callers read it
 * through getList. Tapping anywhere on a row toggles its checkbox, which goes through the same
 * listener.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.Bean.ReleaseThreeBean;
import com.example.zhang.zukelianmeng.R;

import java.util.ArrayList;
import java.util.List;

public class ReleaseThreeRvAdapter extends RecyclerView.Adapter<ReleaseThreeRvAdapter.ViewHolder_ReleaseThreeRvAdapter> implements CompoundButton.OnCheckedChangeListener {
    private List<ReleaseThreeBean> list = new ArrayList<>();

    public ReleaseThreeRvAdapter() {
        list.add(new ReleaseThreeBean("洗衣机"));
        list.add(new ReleaseThreeBean("衣柜"));
        list.add(new ReleaseThreeBean("冰箱"));
        list.add(new ReleaseThreeBean("有线网络"));
        list.add(new ReleaseThreeBean("空调"));
        list.add(new ReleaseThreeBean("暖气"));
        list.add(new ReleaseThreeBean("沙发"));
        list.add(new ReleaseThreeBean("卫浴"));
        list.add(new ReleaseThreeBean("电视"));
        list.add(new ReleaseThreeBean("床"));
        list.add(new ReleaseThreeBean("热水器"));

    }

    /**
     * Returns the live list; the checked flags on its beans are the current selection.
     */
    public List<ReleaseThreeBean> getList() {
        return list;
    }

    @Override
    public ViewHolder_ReleaseThreeRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_ReleaseThreeRvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_release_three, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_ReleaseThreeRvAdapter holder, int position) {
        ReleaseThreeBean releaseThreeBean = list.get(position);
        holder.textView.setText(releaseThreeBean.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling the checkbox fires onCheckedChanged, which updates the bean; the row
                // click does not touch the bean directly.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });

        // The order matters: tag and listener are set before setChecked. If setChecked ran first
        // on a recycled holder, the listener would use the old tag and write this row's state into
        // the previously bound bean.
        holder.checkBox.setTag(position);
        holder.checkBox.setOnCheckedChangeListener(this);
        holder.checkBox.setChecked(releaseThreeBean.isChecked());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder_ReleaseThreeRvAdapter extends RecyclerView.ViewHolder {
        private TextView textView;
        private CheckBox checkBox;

        public ViewHolder_ReleaseThreeRvAdapter(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.Tv_item_releaseThree);
            checkBox = (CheckBox) itemView.findViewById(R.id.Ck_item_releaseThree);
        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The tag is the bind-time position, boxed as an Integer, and the cast unboxes it to index
        // the list.
        int tag = (int) buttonView.getTag();
        ReleaseThreeBean bean = list.get(tag);
        bean.setChecked(isChecked);
    }
}
