/*
 * Shows a static about dialog whose back text view dismisses it; onCreate inflates the layout,
 * wires that view and then sizes the window to 90% of the display width, vertically centred. The
 * Context given to any constructor is kept and later cast to Activity, so it has to be an
 * Activity.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;

public class AboutDiaLog extends Dialog {


    /**
     * Kept for onCreate, where it is cast to Activity to read the display size.
     */
    private Context context;

    public AboutDiaLog(@NonNull Context context) {
        super(context, R.style.My_dialog);
        this.context = context;
    }

    public AboutDiaLog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    protected AboutDiaLog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_about);
        TextView tvBack = (TextView) findViewById(R.id.Tv_back_about);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //设置dialog大小
        Window window = this.getWindow();
        window.setType(WindowManager.LayoutParams.TYPE_APPLICATION);
        window.setGravity(Gravity.CENTER_VERTICAL);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is 90% of the display, truncated to int: a 1080 px wide display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9);
        window.setAttributes(p);
    }

}
