/*
 * A NestedScrollView that recolors a separate title view as the content scrolls, and passes each
 * scroll change on to an optional listener. In onOverScrolled, once the scroll offset reaches the
 * bottom edge of mByWhichView, the title gets a fixed drawable. Below that point, for offsets of
 * zero or more, it gets either a solid color or a top-to-bottom gradient whose alpha rises with
 * the offset. setTitleView and setmByWhichView must both be called before the first scroll
 * callback, because onOverScrolled reads both views directly. scrollTo drops programmatic jumps to
 * a positive y.
 */
package com.example.zhang.zukelianmeng.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.example.zhang.zukelianmeng.R;
import com.example.zhang.zukelianmeng.Util.ColorUtil;

public  class ScrollChangeScrollView extends android.support.v4.widget.NestedScrollView {
    /**
     * True (the default) selects the alpha gradient; false selects the solid color.
     */
    private boolean shouldSlowlyChange = true;
    private ScrollViewListener scrollViewListener = null;
    private View titleView;
    /**
     * Reference view whose bottom edge (top plus measured height) marks where the title takes its
     * final background.
     */
    private View mByWhichView;
    public ScrollChangeScrollView(Context context) {
        super(context);
    }

    public ScrollChangeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollChangeScrollView(Context context, AttributeSet attrs,
                                  int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setShouldSlowlyChange(boolean b) {
        shouldSlowlyChange = b;
    }

    public void setTitleView(View view) {
        titleView = view;

    }
    public void setmByWhichView(View view) {
        mByWhichView = view;

    }

    /**
     * scrollTo(0, 300) leaves the offset unchanged, while scrollTo(0, 0) or scrollTo(10, -5)
     * passes through to the parent.
     */
    @Override
    public void scrollTo(int x, int y) {
        // Only the origin or non-positive y offsets are applied
        if (x != 0 || y != 0) {
            if (y > 0) {
                return;
            }
        }
        super.scrollTo(x, y);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        // The title height appears on both sides and cancels, so this reduces to scrollY >=
        // mByWhichView's bottom. For example, with top 0 and height 400, any scrollY of 400 or
        // more applies the drawable and skips the gradient.
        if(titleView.getMeasuredHeight()+scrollY>=mByWhichView.getTop()+mByWhichView.getMeasuredHeight()+titleView.getMeasuredHeight()){

            titleView.setBackgroundResource(R.drawable.home_titile_bj);
            return;
        }
            // Negative offsets leave the title background unchanged.
            if (scrollY >= 0) {
                if (!shouldSlowlyChange) {
                    //无需不透明能配置相关标题边色跟随变化
                    titleView.setBackgroundColor(Color.parseColor("#44cef6"));

                } else {
                    //透明渐变
                    GradientDrawable gd;
                    // Alpha grows linearly with scrollY, up to 255: with mByWhichView's bottom at 400
                    // and a title height of 100, scrollY 250 gives 250*310/500 = 155.
                    int alpha = Math.min(255, (int) (scrollY * 310.0F / (float)(mByWhichView.getTop()+mByWhichView.getMeasuredHeight()+titleView.getMeasuredHeight())));
                    {
                        // Two hues, 346 and 339, both at full saturation and brightness, are
                        // converted with ColorUtil.hsb2rgb. Entries 0 to 2 of each result are used
                        // as red, green and blue. Both gradient ends share the same alpha, so only
                        // the overall opacity follows the scroll.
                        float[] HSV = new float[3];
                        HSV[0] = (float) 346; //色相
                        HSV[1] = (float) 1;     //饱和度
                        HSV[2] = (float) 1;     //亮度
                        int[] rgb = ColorUtil.hsb2rgb(HSV[0], HSV[1], HSV[2]);
                        int mStartColor = Color.argb(alpha, rgb[0], rgb[1], rgb[2]);

                        float[] HSV1 = new float[3];
                        HSV1[0] = (float) 339; //色相
                        HSV1[1] = (float) 1;     //饱和度
                        HSV1[2] = (float) 1;     //亮度
                        int[] rgb1 = ColorUtil.hsb2rgb(HSV1[0], HSV1[1], HSV1[2]);
                        int mEndColor = Color.argb(alpha, rgb1[0], rgb1[1], rgb1[2]);

                        gd = new GradientDrawable(
                                GradientDrawable.Orientation.TOP_BOTTOM,
                                new int[]{mStartColor, mEndColor});
                        titleView.setBackground(gd);
                    }

                }
            }


    }


    /**
     * Runs after the parent has recorded the new offset, so the listener sees the current and
     * previous positions.
     */
    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldX, int oldY) {
        super.onScrollChanged(scrollX, scrollY, oldX, oldY);
        if (scrollViewListener != null) {
            scrollViewListener.onScrollChanged(this, scrollX, scrollY, oldX,
                    oldY);
        }
    }

    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    /**
     * scrollview滚动监听
     *
     */
    public interface ScrollViewListener {
        void onScrollChanged(ScrollChangeScrollView scrollView, int x, int y, int oldx,
                             int oldy);
    }

    /**
     * Returns the platform status bar height in pixels, or -1 if the reflective lookup fails.
     */
    private int getStatusBarHeight(Context context) {
        return getSystemComponentDimen(context, "status_bar_height");
    }

    /**
     * Reads the named field of the platform's internal dimen class by reflection to get a resource
     * id, then resolves that id to a pixel size. Any exception along the way is printed, and the
     * initial -1 is returned.
     */
    private static  int getSystemComponentDimen(Context context, String dimenName) {
        int statusHeight = -1;
        try {
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField(dimenName).get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

}
