package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda28 implements View.OnClickListener {
    private final DialogUtils.DialogPaySuccessListener dialogPaySuccessListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda28(DialogUtils.DialogPaySuccessListener dialogPaySuccessListener, AlertDialog alertDialog) {
        this.dialogPaySuccessListener = dialogPaySuccessListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogPaySuccessListener dialogPaySuccessListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda28(dialogPaySuccessListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$paySuccessDialog$27(this.dialogPaySuccessListener, this.alertDialog, view);
    }
}
