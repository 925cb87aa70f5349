/*
 * The two choice views and the cancel view share one click handler. The chosen view's own label is
 * the value handed to OnSex.
 */
package com.example.zhang.zukelianmeng.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.zhang.zukelianmeng.R;

/**
 * Bottom, full-width choice of 男 or 女; the chosen text goes to OnSex, then the dialog closes.
 */
public class SexDialog extends Dialog implements View.OnClickListener {
    private OnSex onSex;

    public SexDialog(@NonNull Context context) {
        super(context, R.style.curr_dialog);
    }

    public void setOnSex(OnSex onSex) {
        this.onSex = onSex;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex);
        findViewById(R.id.Tv_man_sexDialog).setOnClickListener(this);
        findViewById(R.id.Tv_woman_sexDialog).setOnClickListener(this);
        findViewById(R.id.Tv_cancel_sexDialog).setOnClickListener(this);

        // Bottom gravity combined with match-parent width makes the dialog a strip along the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // Any view other than cancel must be a TextView, because its label is passed as the value.
        // setOnSex must be called before a choice is tapped.
        if (v.getId() != R.id.Tv_cancel_sexDialog) {
            onSex.onSex(((TextView) v).getText().toString());
        }
        dismiss();
    }

    public interface OnSex {
        void onSex(String sex);
    }
}
