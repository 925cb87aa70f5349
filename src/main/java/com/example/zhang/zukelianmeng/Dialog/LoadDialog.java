/*
 * Shows the load_dialog layout as a centered dialog as wide as the screen, which a touch outside
 * cannot close. Each constructor only stores the context for the width lookup in onCreate. The
 * single-argument constructor applies the Load_dialog style.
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
import android.view.Display;
import android.view.Gravity;
import android.view.WindowManager;

import com.example.zhang.zukelianmeng.R;

public class LoadDialog extends Dialog {
    private Context context;

    public LoadDialog(@NonNull Context context) {
        super(context, R.style.Load_dialog);
        this.context=context;
    }

    public LoadDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected LoadDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context=context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.load_dialog);
        getWindow().setGravity(Gravity.CENTER);
        // Only outside touches are blocked, so whether the back key cancels the dialog is left to
        // the default cancelable setting.
        setCanceledOnTouchOutside(false);
        // Only the width is set here, so the height stays as the style and layout give it. The
        // context must be an Activity for this cast.
        Display d = ((Activity)context).getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        getWindow().setAttributes(p);     //设置生效
    }
}
