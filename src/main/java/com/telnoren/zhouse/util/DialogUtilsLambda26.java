package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda26 implements View.OnClickListener {
    private final DialogUtils.DialogChosePayListener dialogChosePayListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda26(DialogUtils.DialogChosePayListener dialogChosePayListener, AlertDialog alertDialog) {
        this.dialogChosePayListener = dialogChosePayListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogChosePayListener dialogChosePayListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda26(dialogChosePayListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$chosePayWaysDialog$25(this.dialogChosePayListener, this.alertDialog, view);
    }
}
