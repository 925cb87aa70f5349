/*
 * Offers a list of strings from OnientationRvAdapter in a screen-wide dialog anchored to the
 * bottom, and reports the one tapped. onCreate builds the adapter and attaches it to the
 * RecyclerView with a vertical LinearLayoutManager. It also registers a click listener that reads
 * the string at the tapped position from the adapter's list, passes it to the Orientaion callback
 * and then closes the dialog. The owner supplies that callback through setOrientaion.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.example.zhang.zukelianmeng.Adapter.OnientationRvAdapter;
import com.example.zhang.zukelianmeng.R;

public class OrientationDailog extends Dialog {
    private Context context;
    /**
     * Receiver of the chosen string, which stays null until setOrientaion is called.
     */
    private Orientaion orientaion;

    public void setOrientaion(Orientaion orientaion) {
        this.orientaion = orientaion;
    }

    /**
     * Uses the curr_dialog style, while the other constructors leave the style to the caller or
     * the platform default.
     */
    public OrientationDailog(@NonNull Context context) {
        super(context, R.style.curr_dialog);
        this.context = context;
    }

    public OrientationDailog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected OrientationDailog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_onientation);
        RecyclerView rvOnientationDialog = (RecyclerView) findViewById(R.id.Rv_onientation_dialog);
        // Declared final so the anonymous click listener can read the adapter's list when an item
        // is tapped.
        final OnientationRvAdapter onientationRvAdapter = new OnientationRvAdapter();
        rvOnientationDialog.setAdapter(onientationRvAdapter);
        rvOnientationDialog.setLayoutManager(new LinearLayoutManager(context));
        onientationRvAdapter.setOnItemClickLitener(new OnientationRvAdapter.OnItemClickLitener() {
            @Override
            public void OnItemClickLitener(View view, int position) {
                // setOrientaion must be called before the first click, and the listener runs
                // before dismiss.
                orientaion.orientaion(onientationRvAdapter.getList().get(position));
                dismiss();
            }
        });
        // The dialog is anchored to the bottom and stretched to screen width, and its height is
        // not set. The context must be an Activity for the cast below.
        getWindow().setGravity(Gravity.BOTTOM);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
    }

     public interface Orientaion {
        void orientaion(String str);
    }

}
