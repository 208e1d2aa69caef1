package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda16 implements View.OnClickListener {
    private final AlertDialog alertDialog;

    private DialogUtilsLambda16(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new DialogUtilsLambda16(alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$updateDialog$15(this.alertDialog, view);
    }
}
