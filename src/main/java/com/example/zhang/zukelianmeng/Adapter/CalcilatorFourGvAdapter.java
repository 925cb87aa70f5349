/*
 * Renders the cars of one time slot as tappable cells and keeps a single selection across all
 * slots. Each CalulatorDataBean shows its car name, and its is_selected and checked values choose
 * the text colour and background. setCalulatorTrainBeen hands in the whole slot list, so a tap can
 * clear checked on every car before marking the tapped one; OnRefresh then asks the owner to
 * redraw. setOnRefresh must be called before any bookable car is tapped, because onClick calls the
 * callback directly.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Bean.CalulatorDataBean;
import com.example.zhang.zukelianmeng.Bean.CalulatorTrainBean;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CalcilatorFourGvAdapter extends RecyclerView.Adapter<CalcilatorFourGvAdapter.ViewHolder_CalcilatorFourGvAdapter>{
    List<CalulatorDataBean> list=new ArrayList<>();
    private Context context;

    /**
     * The full slot list, shared with the parent adapter and walked on each tap to clear other
     * selections; while it is empty, a tap clears nothing and earlier selections stay checked.
     */
    private List<CalulatorTrainBean> calulatorTrainBeen=new ArrayList<>();
    public void setList(List<CalulatorDataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<CalulatorDataBean> getList() {
        return list;
    }
    private OnRefresh onRefresh;
    public void setOnRefresh(OnRefresh onRefresh){
        this.onRefresh=onRefresh;
    }

    public void setCalulatorTrainBeen(List<CalulatorTrainBean> calulatorTrainBeen) {
        this.calulatorTrainBeen = calulatorTrainBeen;
    }

    @Override
    public ViewHolder_CalcilatorFourGvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        // context is captured from the parent here so that onClick has it for the toast.
        context = parent.getContext();
        return new ViewHolder_CalcilatorFourGvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calcilator_four_gv,parent,false));
    }

    public class ViewHolder_CalcilatorFourGvAdapter extends RecyclerView.ViewHolder{


        private final TextView textView;

        public ViewHolder_CalcilatorFourGvAdapter(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.Tv_item_calciatorFourGv);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder_CalcilatorFourGvAdapter holder, final int position) {
        final CalulatorDataBean calulatorDataBean = list.get(position);
        String car_name = calulatorDataBean.getCar_name();
        holder.textView.setText(car_name);
        boolean checked = calulatorDataBean.isChecked();
        final String is_selected = calulatorDataBean.getIs_selected();
        // Only "0" lets checked pick between the highlighted and plain styles; any other value
        // draws the cell greyed out whatever checked holds.
        if (is_selected.equals("0")){
            // The checked flag marks the car the user has currently picked.
            if (checked) {
                holder.textView.setTextColor(Color.parseColor("#ff003c"));
                holder.textView.setBackgroundResource(R.drawable.calciator_four);

            } else {
                holder.textView.setTextColor(Color.parseColor("#343434"));
                holder.textView.setBackgroundResource(R.drawable.calciator_four_x);
            }

        }else {
            holder.textView.setTextColor(Color.parseColor("#cccccc"));
            holder.textView.setBackgroundResource(R.drawable.calciator_four);
            holder.textView.setBackgroundResource(R.drawable.calciator_four_xx);
        }
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // is_selected is the final value read at bind time, so a tap acts on the state the
                // cell was drawn with.
                if (is_selected.equals("0")){
                    // only one car may be selected across all time slots
                    for (int i=0;i<calulatorTrainBeen.size();i++){
                        CalulatorTrainBean calulatorTrainBean = calulatorTrainBeen.get(i);
                        List<CalulatorDataBean> dataBeen = calulatorTrainBean.getDataBeen();
                        for (int j=0;j<dataBeen.size();j++){
                            dataBeen.get(j).setChecked(false);
                        }
                    }
                    // After the clearing loop, the tapped car is the only checked one among the
                    // slots in calulatorTrainBeen.
                    calulatorDataBean.setChecked(true);
                    // The owner redraws every slot, since cells in other slots' grids would
                    // otherwise keep showing their old highlight.
                    onRefresh.onRefresh();
                }else {
                    // A car whose is_selected is not "0" only produces a toast saying it is
                    // already reserved and asking for another car.
                    ToastUtils.toastShow(context,"该车已被预约,请选择其他车辆",Toast.LENGTH_SHORT);
                }



            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
    public interface OnRefresh{
        void onRefresh();
    }
}
