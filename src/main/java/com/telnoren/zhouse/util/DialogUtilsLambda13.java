package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda13 implements View.OnClickListener {
    private final DialogUtils.DialogListener dialogListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda13(DialogUtils.DialogListener dialogListener, AlertDialog alertDialog) {
        this.dialogListener = dialogListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogListener dialogListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda13(dialogListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$commonDialog$12(this.dialogListener, this.alertDialog, view);
    }
}
