/*
 * Loading dialog that can only be built through createDialog, since the constructor is private.
 * createDialog drops the title bar, inflates dialog_progress_bar and clears the window background.
 */
package com.telnoren.library.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.telnoren.zhouse.R;

/**
 * 加载中对话框
 */
public class ProgressDialogBar extends Dialog {

    private ProgressDialogBar(Context context) {
        super(context);
    }

    public static ProgressDialogBar createDialog(Context context) {
        ProgressDialogBar dialog = new ProgressDialogBar(context);
        // The no-title feature must be requested before setContentView, because the window rejects
        // feature requests once content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_progress_bar);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        return dialog;
    }

    /**
     * Relies on the layout set in createDialog containing tv_progress_msg.
     */
    public void setProgressMsg(String msg) {
        ((TextView) findViewById(R.id.tv_progress_msg)).setText(msg);
    }
}
