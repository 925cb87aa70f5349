/*
 * Stand-in for MarqueeView (com.sunfusheng.marqueeview, 1.3.x API), written from this app's calls:
 * a ViewAnimator with one single-line TextView per text, showing the next (after the last, the
 * first) every 3 s while attached when there is more than one. It takes no clicks itself, so a tap
 * reaches the clickable layout around it.
 */
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnimRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.ViewAnimator;

import java.util.List;

public class MarqueeView extends ViewAnimator {
    private static final long INTERVAL = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable flip = new Runnable() {
        @Override
        public void run() {
            showNext();
            handler.postDelayed(this, INTERVAL);
        }
    };

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startWithList(List<String> notices) {
        handler.removeCallbacks(flip);
        removeAllViews();
        for (String notice : notices) {
            TextView textView = new TextView(getContext());
            textView.setText(notice);
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setTextSize(14);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1 && isAttachedToWindow()) {
            handler.postDelayed(flip, INTERVAL);
        }
    }

    public void startWithList(List<String> notices, @AnimRes int inAnimResId, @AnimRes int outAnimResID) {
        setInAnimation(getContext(), inAnimResId);
        setOutAnimation(getContext(), outAnimResID);
        startWithList(notices);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(flip);
        if (getChildCount() > 1) {
            handler.postDelayed(flip, INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(flip);
    }
}
