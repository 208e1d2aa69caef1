// Stand-in for com.bigkoo.pickerview.TimePickerView (Android-PickerView 3.x, not served): wheels for the
// year, month, day, hour, minute, second that setType turns on; 确定 reports the picked date.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private Calendar date = Calendar.getInstance();

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** which of year, month, day, hours, minutes, seconds have a wheel */
        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /** the date shown when the picker opens */
        public Builder setDate(Calendar date) {
            this.date = (Calendar) date.clone();
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};

    private final OnTimeSelectListener listener;
    private final Calendar date;
    private NumberPicker dayWheel;

    private TimePickerView(Builder builder) {
        // The title is always empty and the wheels keep the platform's text colour and size, since
        // this builder offers no setters for them, unlike the library's builder.
        super(builder.context, "", 0, 0, true);
        listener = builder.listener;
        date = builder.date;
        for (int i = 0; i < FIELDS.length; i++) {
            if (!builder.type[i]) continue;
            final int field = FIELDS[i];
            NumberPicker w = addWheel();
            w.setMinValue(MIN[i]);
            w.setMaxValue(field == Calendar.DAY_OF_MONTH ? date.getActualMaximum(field) : MAX[i]);
            w.setValue(date.get(field) + (field == Calendar.MONTH ? 1 : 0));
            w.setOnValueChangedListener((p, old, now) -> set(field, now));
            if (field == Calendar.DAY_OF_MONTH) dayWheel = w;
        }
    }

    /** sets a field, keeping the day inside the month */
    private void set(int field, int value) {
        int day = field == Calendar.DAY_OF_MONTH ? value : date.get(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, 1);
        if (field != Calendar.DAY_OF_MONTH) date.set(field, field == Calendar.MONTH ? value - 1 : value);
        int max = date.getActualMaximum(Calendar.DAY_OF_MONTH);
        date.set(Calendar.DAY_OF_MONTH, Math.min(day, max));
        if (dayWheel != null) {
            dayWheel.setMaxValue(max);
            dayWheel.setValue(date.get(Calendar.DAY_OF_MONTH));
        }
    }

    @Override
    void onSubmit(View v) {
        listener.onTimeSelect(date.getTime(), v);
    }
}
