package com.example.zhang.zukelianmeng.Util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /** Shows a toast; duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
    public static void toastShow(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }
}
