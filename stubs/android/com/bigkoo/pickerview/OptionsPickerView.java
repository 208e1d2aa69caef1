// Stand-in for com.bigkoo.pickerview.OptionsPickerView (Android-PickerView 3.x, not served): one to three
// wheels of options, either linked (setPicker: each level's list depends on the choice above) or
// independent (setNPicker; a null list leaves that wheel out). 确定 reports the three positions.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title = "";
        private int textColorCenter, contentTextSize, selectOption;
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        /** the platform wheel draws its own divider */
        public Builder setDividerColor(int color) {
            // The colour is ignored here, whereas the library's wheels draw their divider lines in
            // it.
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        /** in sp */
        public Builder setContentTextSize(int size) {
            contentTextSize = size;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            outSideCancelable = cancelable;
            return this;
        }

        /** the first wheel's position when the picker opens */
        public Builder setSelectOptions(int option1) {
            selectOption = option1;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final OnOptionsSelectListener listener;
    private final int selectOption;
    private final NumberPicker[] wheel = new NumberPicker[3];
    private List<List<T>> linked2;
    private List<List<List<T>>> linked3;

    public OptionsPickerView(Builder builder) {
        super(builder.context, builder.title, builder.textColorCenter, builder.contentTextSize, builder.outSideCancelable);
        listener = builder.listener;
        selectOption = builder.selectOption;
        for (int i = 0; i < 3; i++) wheel[i] = addWheel();
    }

    /** linked levels: options2.get(o1) and options3.get(o1).get(o2) follow the wheels above */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked2 = options2;
        linked3 = options3;
        wheel[0].setOnValueChangedListener((p, old, now) -> relink(1));
        wheel[1].setOnValueChangedListener((p, old, now) -> relink(2));
        fill(0, options1, selectOption);
        relink(1);
    }

    /** independent levels */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked2 = null;
        linked3 = null;
        wheel[0].setOnValueChangedListener(null);
        wheel[1].setOnValueChangedListener(null);
        fill(0, options1, selectOption);
        fill(1, options2, 0);
        fill(2, options3, 0);
    }

    private void relink(int from) {
        int o1 = wheel[0].getValue();
        if (from == 1) fill(1, linked2 == null || o1 >= linked2.size() ? null : linked2.get(o1), wheel[1].getValue());
        List<List<T>> level3 = linked3 == null || o1 >= linked3.size() ? null : linked3.get(o1);
        int o2 = wheel[1].getValue();
        fill(2, level3 == null || o2 >= level3.size() ? null : level3.get(o2), wheel[2].getValue());
    }

    private void fill(int level, List<?> items, int select) {
        NumberPicker picker = wheel[level];
        picker.setVisibility(items == null ? View.GONE : View.VISIBLE);
        String[] names = new String[items == null || items.isEmpty() ? 1 : items.size()];
        names[0] = "";
        for (int i = 0; items != null && i < items.size(); i++) names[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(0, Math.min(select, names.length - 1)));
    }

    @Override
    void onSubmit(View v) {
        listener.onOptionsSelect(wheel[0].getValue(), value(1), value(2), v);
    }

    private int value(int level) {
        return wheel[level].getVisibility() == View.VISIBLE ? wheel[level].getValue() : 0;
    }
}
