/*
 * A centered dialog at 80% of the screen width that puts the stored text into its TextView when
 * created. The button closes it without any callback.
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
 * Shows a text (a fee plan's remarks) with a button that closes it.
 */
public class HelpDialog extends Dialog {
    private Context context;
    /**
     * Null until setText. onCreate runs once per dialog instance, so changing the text after the
     * first show does not update the view.
     */
    private String text;

    public HelpDialog(@NonNull Context context) {
        super(context, R.style.My_dialog);
        this.context = context;
    }

    /**
     * Called before show(); the text is put in place when the dialog is created.
     */
    public void setText(String text) {
        this.text = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help);
        TextView tvText = (TextView) findViewById(R.id.Tv_text_helpDialog);
        tvText.setText(text);
        TextView tvKnow = (TextView) findViewById(R.id.Tv_know_helpDialog);
        tvKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        getWindow().setGravity(Gravity.CENTER);
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // For example, 1080 px times 0.8 gives 864 px. The int cast drops any fraction.
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(p);
    }
}
