/*
 * Stand-in for RangeSeekBar (com.jaygoo.widget, 1.x API), written from this app's calls: a bar
 * with two thumbs over the range given by the layout's android:min / android:max integers. A touch
 * takes the nearer thumb, dragging it moves that end of the range (the ends can't cross) and
 * reports each change with fromUser true. setValue moves both ends and reports it with fromUser false.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a fixed gray track, an orange range and white thumbs, and takes its bounds only from
 * android:min and android:max. The library's own XML attributes for colors and mode are not read,
 * so every bar looks the same and always has two thumbs.
 */
public class RangeSeekBar extends View {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public interface OnRangeChangedListener {
        void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

        void onStartTrackingTouch(RangeSeekBar view, boolean isLeft);

        void onStopTrackingTouch(RangeSeekBar view, boolean isLeft);
    }

    private final float min;
    private final float max;
    private float leftValue;
    private float rightValue;
    private final float radius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;
    private boolean trackingLeft;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        min = attrs == null ? 0 : attrs.getAttributeIntValue(ANDROID, "min", 0);
        max = attrs == null ? 100 : attrs.getAttributeIntValue(ANDROID, "max", 100);
        leftValue = min;
        rightValue = max;
        radius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setValue(float leftValue, float rightValue) {
        this.leftValue = clamp(leftValue, min, max);
        this.rightValue = clamp(rightValue, this.leftValue, max);
        invalidate();
        if (listener != null) {
            listener.onRangeChanged(this, this.leftValue, this.rightValue, false);
        }
    }

    public float[] getCurrentRange() {
        return new float[]{leftValue, rightValue};
    }

    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }

    private float lineLeft() {
        return getPaddingLeft() + radius;
    }

    private float lineWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * radius;
    }

    private float xOf(float value) {
        return max == min ? lineLeft() : lineLeft() + lineWidth() * (value - min) / (max - min);
    }

    private float valueAt(float x) {
        return min + (max - min) * clamp((x - lineLeft()) / lineWidth(), 0, 1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (2 * radius) + getPaddingTop() + getPaddingBottom() + 2;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float left = xOf(leftValue);
        float right = xOf(rightValue);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(radius / 3);
        paint.setColor(Color.parseColor("#D7D7D7"));
        canvas.drawLine(lineLeft(), y, lineLeft() + lineWidth(), y, paint);
        paint.setColor(Color.parseColor("#FF8C00"));
        canvas.drawLine(left, y, right, y, paint);
        for (float x : new float[]{left, right}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(x, y, radius - 1, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2);
            paint.setColor(Color.parseColor("#FF8C00"));
            canvas.drawCircle(x, y, radius - 1, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || lineWidth() <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb is taken. When both sit together, a touch left of them (or any
                // touch at the far right) takes the left one, so it can move.
                float toLeft = Math.abs(x - xOf(leftValue));
                float toRight = Math.abs(x - xOf(rightValue));
                trackingLeft = toLeft < toRight
                        || (toLeft == toRight && (x < xOf(leftValue) || rightValue >= max));
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this, trackingLeft);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (trackingLeft) {
                    leftValue = Math.min(valueAt(x), rightValue);
                } else {
                    rightValue = Math.max(valueAt(x), leftValue);
                }
                invalidate();
                if (listener != null) {
                    listener.onRangeChanged(this, leftValue, rightValue, true);
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        listener.onStopTrackingTouch(this, trackingLeft);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onStopTrackingTouch(this, trackingLeft);
                }
                return true;
            default:
                return true;
        }
    }
}
