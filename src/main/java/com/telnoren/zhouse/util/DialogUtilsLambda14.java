package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda14 implements View.OnClickListener {
    private final DialogUtils.DialogListener dialogListener;
    private final String text;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda14(DialogUtils.DialogListener dialogListener, String text, AlertDialog alertDialog) {
        this.dialogListener = dialogListener;
        this.text = text;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogListener dialogListener, String text, AlertDialog alertDialog) {
        return new DialogUtilsLambda14(dialogListener, text, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$commonDialog$13(this.dialogListener, this.text, this.alertDialog, view);
    }
}
