// Stand-in for Android-PickerView's picker base (com.bigkoo.pickerview, 3.x, not served): a dialog at the
// bottom of the screen with 取消 / title / 确定 above a row of wheels (the platform's NumberPicker).
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

public abstract class BasePickerView {

    protected final Context context;
    /** the wheels, left to right */
    protected final LinearLayout wheels;
    private final String title;
    private final int textColor, textSize;
    private boolean outSideCancelable, keyBackCancelable = true;
    private Dialog dialog;

    BasePickerView(Context context, String title, int textColor, int textSize, boolean outSideCancelable) {
        this.context = context;
        this.title = title;
        this.textColor = textColor;
        this.textSize = textSize;
        this.outSideCancelable = outSideCancelable;
        wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
    }

    /** 确定 was pressed on v: report the pick to the caller's listener */
    abstract void onSubmit(View v);

    NumberPicker addWheel() {
        NumberPicker wheel = new Wheel(context);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setWrapSelectorWheel(false);
        // Wheel text colour and size apply only from API 29, where NumberPicker gained
        // setTextColor and setTextSize. On older devices this stub keeps the platform defaults,
        // unlike the library, whose own wheel views apply them on every version.
        if (Build.VERSION.SDK_INT >= 29) {
            if (textColor != 0) wheel.setTextColor(textColor);
            if (textSize > 0) wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, context.getResources().getDisplayMetrics()));
        }
        wheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** a wheel whose value set in code is told to its listener as a scroll would be, so linked wheels follow */
    private static class Wheel extends NumberPicker {
        private OnValueChangeListener listener;

        Wheel(Context context) {
            super(context);
        }

        @Override
        public void setOnValueChangedListener(OnValueChangeListener listener) {
            this.listener = listener;
            super.setOnValueChangedListener(listener);
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (listener != null && old != getValue()) listener.onValueChange(this, old, getValue());
        }
    }

    public void setDialogOutSideCancelable(boolean cancelable) {
        outSideCancelable = cancelable;
        if (dialog != null) dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void setKeyBackCancelable(boolean cancelable) {
        keyBackCancelable = cancelable;
        if (dialog != null) dialog.setCancelable(cancelable);
    }

    public void show() {
        if (dialog == null) {
            LinearLayout bar = new LinearLayout(context);
            bar.setGravity(Gravity.CENTER_VERTICAL);
            TextView cancel = button(android.R.id.button2, "取消");
            cancel.setOnClickListener(v -> dismissImmediately());
            TextView titleView = button(View.NO_ID, title);
            titleView.setGravity(Gravity.CENTER);
            TextView submit = button(android.R.id.button1, "确定");
            submit.setOnClickListener(v -> {
                onSubmit(v);
                dismissImmediately();
            });
            bar.addView(cancel);
            bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            bar.addView(submit);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.addView(bar);
            root.addView(wheels);
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        dialog.setCancelable(keyBackCancelable);
        dialog.show();
    }

    private TextView button(int id, String text) {
        TextView view = new TextView(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        view.setId(id);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        return view;
    }

    public void dismissImmediately() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }
}
