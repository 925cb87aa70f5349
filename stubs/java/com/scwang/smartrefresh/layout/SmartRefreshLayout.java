/*
 * Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout),
 * written from this app's calls. It wraps one content view. A pull-down while the content is at its
 * top, or a pull-up while it can't scroll further down, released after at least 60dp of finger
 * travel, starts a refresh or a load-more and calls its listener; finishRefresh()/finishLoadmore()
 * end that state. No new pull is taken while one is running. The content follows the finger at half
 * the distance as the only feedback.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private final int touchSlop;
    private final float threshold;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private int dragging = NONE;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    /** Which pull a finger at y (relative to the down point) has started, if any. */
    private int direction(float y) {
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop || refreshing || loading) {
            return NONE;
        }
        View content = content();
        if (dy > 0 && onRefreshListener != null && (content == null || !content.canScrollVertically(-1))) {
            return PULL_DOWN;
        }
        if (dy < 0 && onLoadmoreListener != null && (content == null || !content.canScrollVertically(1))) {
            return PULL_UP;
        }
        return NONE;
    }

    private void follow(float dy) {
        View content = content();
        if (content != null) {
            content.setTranslationY(dragging == PULL_DOWN ? Math.max(0, dy / 2) : Math.min(0, dy / 2));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    dragging = direction(ev.getY());
                }
                break;
            default:
                break;
        }
        return dragging != NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = NONE;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging == NONE) {
                    dragging = direction(ev.getY());
                }
                if (dragging != NONE) {
                    follow(dy);
                }
                return true;
            case MotionEvent.ACTION_UP:
                int released = dragging;
                dragging = NONE;
                follow(0);
                if (released == PULL_DOWN && dy >= threshold) {
                    refreshing = true;
                    onRefreshListener.onRefresh(this);
                } else if (released == PULL_UP && -dy >= threshold) {
                    loading = true;
                    onLoadmoreListener.onLoadmore(this);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = NONE;
                follow(0);
                return true;
            default:
                return true;
        }
    }
}
