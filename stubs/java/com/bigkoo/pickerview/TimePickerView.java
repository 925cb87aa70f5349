/*
 * Stand-in for Android-PickerView 3.x's TimePickerView, written from this app's calls: a dialog at
 * the bottom of the screen with a NumberPicker wheel for each field that setType enables (year,
 * month, day, hour, minute, second), kept within the range given to setRangDate (1900 to 2100 when
 * none is given), a "取消" button that closes it and a "确定" button that closes it and passes the
 * chosen date to the listener. Fields without a wheel keep the values of the date set.
 */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends Dialog {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar startDate;
        private Calendar endDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    /** The chosen value of each field, as Calendar holds it (months from 0). */
    private final int[] values = new int[FIELDS.length];

    private TimePickerView(Builder builder) {
        super(builder.context);
        listener = builder.listener;
        startDate = builder.startDate != null ? builder.startDate : moment(1900, Calendar.JANUARY, 1, 0, 0, 0);
        endDate = builder.endDate != null ? builder.endDate : moment(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = builder.context;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> dismiss());
        Button submit = new Button(context);
        submit.setText("确定");
        submit.setOnClickListener(v -> {
            dismiss();
            listener.onTimeSelect(chosen().getTime(), null);
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < FIELDS.length; i++) {
            final int field = i;
            wheels[i] = new NumberPicker(context);
            wheels[i].setWrapSelectorWheel(false);
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> {
                values[field] = newVal - offset(field);
                fit();
            });
            if (i < builder.type.length && builder.type[i]) {
                row.addView(wheels[i]);
                TextView label = new TextView(context);
                label.setText(LABELS[i]);
                label.setTextColor(Color.parseColor("#333333"));
                row.addView(label);
            }
        }
        root.addView(row);
        setContentView(root);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        setDate(Calendar.getInstance());
    }

    private static Calendar moment(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute, second);
        return calendar;
    }

    /** Months are shown from 1. */
    private static int offset(int field) {
        return FIELDS[field] == Calendar.MONTH ? 1 : 0;
    }

    public void setDate(Calendar date) {
        for (int i = 0; i < FIELDS.length; i++) {
            values[i] = date.get(FIELDS[i]);
        }
        fit();
    }

    /**
     * Keeps each field within its bounds, from year down: a field is held to the range's start or
     * end only while every field above it equals the start's or end's.
     */
    private void fit() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < FIELDS.length; i++) {
            int low = i == 0 ? startDate.get(FIELDS[0]) : calendar.getActualMinimum(FIELDS[i]);
            int high = i == 0 ? endDate.get(FIELDS[0]) : calendar.getActualMaximum(FIELDS[i]);
            if (atStart) {
                low = Math.max(low, startDate.get(FIELDS[i]));
            }
            if (atEnd) {
                high = Math.min(high, endDate.get(FIELDS[i]));
            }
            values[i] = Math.max(low, Math.min(high, values[i]));
            calendar.set(FIELDS[i], values[i]);
            atStart &= values[i] == startDate.get(FIELDS[i]);
            atEnd &= values[i] == endDate.get(FIELDS[i]);
            setBounds(wheels[i], low + offset(i), high + offset(i));
            wheels[i].setValue(values[i] + offset(i));
        }
    }

    /** Sets the wheel's bounds in an order that never leaves its minimum above its maximum. */
    static void setBounds(NumberPicker wheel, int low, int high) {
        if (low > wheel.getMaxValue()) {
            wheel.setMaxValue(high);
            wheel.setMinValue(low);
        } else {
            wheel.setMinValue(low);
            wheel.setMaxValue(high);
        }
    }

    private Calendar chosen() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        for (int i = 0; i < FIELDS.length; i++) {
            calendar.set(FIELDS[i], values[i]);
        }
        return calendar;
    }
}
