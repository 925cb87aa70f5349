/*
 * Holds up to two address rows, each paired by index with its own CalculatorAddressDialog. addView
 * appends an empty CalculatorBean and a new dialog together, so list and dialogList stay the same
 * length and share indexes. Tapping a row opens that row's dialog with type 1. The dialog's OnDef
 * callback removes the row and its dialog, and OnData replaces the row with the chosen province,
 * city and address.
 */
package com.example.zhang.zukelianmeng.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zhang.zukelianmeng.Bean.CalculatorBean;
import com.example.zhang.zukelianmeng.Dialog.CalculatorAddressDialog;
import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class CalculatorRvAdapter extends RecyclerView.Adapter<CalculatorRvAdapter.ViewHolder_CalculatorRvAdapter>{
    private List<CalculatorBean> list=new ArrayList<>();
     /**
      * Index i belongs to row i; each add and remove changes both lists at the same index so the
      * pairing holds.
      */
     private List<Dialog> dialogList=new ArrayList<>();
    private  Context context;
    public CalculatorRvAdapter(Context context){
        this.context=context;

    }
    @Override
    public ViewHolder_CalculatorRvAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder_CalculatorRvAdapter(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_calculator,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder_CalculatorRvAdapter holder, final int position) {
        CalculatorBean calculatorBean = list.get(position);
        holder.textView.setText(calculatorBean.getProvince()+calculatorBean.getCity()+calculatorBean.getAddress());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Looked up by the current layout position rather than the bind position, so the
                // right dialog opens after earlier rows have been removed.
                final CalculatorAddressDialog calculatorAddressDialog = (CalculatorAddressDialog) dialogList.get(holder.getLayoutPosition());

                // The dialog keeps this position and passes it back to onDef, which removes that
                // index.
                calculatorAddressDialog.setPosition(holder.getLayoutPosition());

                calculatorAddressDialog.setType(1);

                calculatorAddressDialog.show();
                // The callbacks are set again on every tap, replacing any set earlier, so they act
                // on this holder's row.
                calculatorAddressDialog.setOnDef(new CalculatorAddressDialog.OnDef() {
                    @Override
                    public void onDef(int positions ) {
                        // Removing at the same index in both lists keeps them paired;
                        // notifyItemRemoved shifts later rows without rebinding them, which is why
                        // the handlers read positions at click time.
                        list.remove(positions);

                        dialogList.remove(positions);
                        notifyItemRemoved(positions);
                    }
                });
                calculatorAddressDialog.setOnData(new CalculatorAddressDialog.OnData() {
                    @Override
                    public void onData(String provinceStr, String cityStr, String country, String districtCode, String townshipCode) {


                     // country fills the CalculatorBean's third field, which is shown as the
                     // address; districtCode and townshipCode are not stored here.
                     list.set(holder.getLayoutPosition(),new CalculatorBean(provinceStr,cityStr,country));
                     notifyItemChanged(holder.getLayoutPosition());

                    }
                });
            }
        });
    }
    public List<CalculatorBean> getList(){
        return list;
    }
    public void addView(){

        // Example: with two rows, another call only shows a "maximum reached" toast; with zero or
        // one row, a row is appended.
        if (list.size()==2){
            ToastUtils.toastShow(context,"已到达最大数量",Toast.LENGTH_SHORT);
        }else {
            // Empty strings make the new row show blank text until its dialog fills it in.
            list.add(new CalculatorBean("","",""));
            dialogList.add(new CalculatorAddressDialog(context));
            notifyDataSetChanged();
        }

    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder_CalculatorRvAdapter extends  RecyclerView.ViewHolder{

        private final TextView textView;

        public ViewHolder_CalculatorRvAdapter(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.Edit_item_calculator);
        }
    }
}
