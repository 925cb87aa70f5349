package com.example.zhang.zukelianmeng.Util;

import android.graphics.Rect;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.EditText;

public class ViewUtil {

    /**
     * Enlarges the view's touch area by the given pixels on each side, through a TouchDelegate on
     * its parent (one per parent). Set after layout, when the view's bounds are known.
     */
    public static void addDefaultScreenArea(final View view, final int top, final int bottom, final int left, final int right) {
        final View parent = (View) view.getParent();
        parent.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= top;
                bounds.bottom += bottom;
                bounds.left -= left;
                bounds.right += right;
                parent.setTouchDelegate(new TouchDelegate(bounds, view));
            }
        });
    }

    /** Shows the password in plain text when visible is true, masks it otherwise; cursor at the end. */
    public static void editPassWord(EditText editText, boolean visible) {
        editText.setTransformationMethod(visible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        editText.setSelection(editText.getText().length());
    }
}
