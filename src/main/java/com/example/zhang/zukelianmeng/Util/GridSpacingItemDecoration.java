/*
 * Each item's offsets depend only on its adapter position and the span count, so every item is
 * assumed to take one span. Splitting each gap into a left and right share keeps every cell the
 * same width.
 */
package com.example.zhang.zukelianmeng.Util;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a grid; the column count is taken from its GridLayoutManager.
 * With includeEdge the same gaps also run along the outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;

    public GridSpacingItemDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view being removed has no adapter position, so it gets no offsets.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any other layout manager counts as one column, which in edge mode gives a full gap on
        // both sides.
        int spanCount = layoutManager instanceof GridLayoutManager ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
        int column = position % spanCount;
        if (includeEdge) {
            // Edge mode with 3 columns and a spacing of 30 gives left and right of 30/10, 20/20
            // and 10/30. Every inner and outer gap is therefore 30.
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + 1) * horizontalSpacing / spanCount;
            // Only the first row gets a top gap. Every row gets a bottom gap, so rows are
            // separated by exactly one verticalSpacing.
            if (position < spanCount) {
                outRect.top = verticalSpacing;
            }
            outRect.bottom = verticalSpacing;
        } else {
            // With 3 columns and a spacing of 30 this gives 0/20, 10/10 and 20/0. The inner gaps
            // are 30 and the outer edges get none.
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
            // Without edges, each row after the first gets its gap on top instead of below.
            if (position >= spanCount) {
                outRect.top = verticalSpacing;
            }
        }
    }
}
