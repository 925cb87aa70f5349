/*
 * Replaces RecyclerView's measuring with a pass over every adapter position. Each row is taken
 * from the recycler and measured with its margins and decoration insets. Its height is added to a
 * running total and the row is handed back. The width is that of the widest row plus its extras.
 * Both totals then go through chooseSize, so an exact or at-most parent spec still bounds the
 * final size.
 */
package com.example.zhang.zukelianmeng.View;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Vertical LinearLayoutManager that measures every item, so a RecyclerView inside a scroll view
 * is as tall as all its rows (decorations and margins included).
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // The measuring below replaces RecyclerView's own, which would only lay out the visible rows.
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int horizontalPadding = getPaddingLeft() + getPaddingRight();
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int width = 0;
        int height = 0;
        Rect insets = new Rect();
        for (int i = 0; i < state.getItemCount(); i++) {
            View view = recycler.getViewForPosition(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
            calculateItemDecorationsForChild(view, insets);
            // Padding is counted in each row's width, but it is added to the height only once,
            // after the loop.
            int widthUsed = horizontalPadding + lp.leftMargin + lp.rightMargin + insets.left + insets.right;
            int heightUsed = lp.topMargin + lp.bottomMargin + insets.top + insets.bottom;
            view.measure(ViewGroup.getChildMeasureSpec(widthSpec, widthUsed, lp.width),
                    ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), heightUsed, lp.height));
            width = Math.max(width, view.getMeasuredWidth() + widthUsed);
            height += view.getMeasuredHeight() + heightUsed;
            // Returning the view lets the later layout pass reuse it instead of inflating a new
            // one.
            recycler.recycleView(view);
        }
        setMeasuredDimension(chooseSize(widthSpec, width, getMinimumWidth()),
                chooseSize(heightSpec, height + verticalPadding, getMinimumHeight()));
    }
}
