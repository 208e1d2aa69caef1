package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda23 implements View.OnClickListener {
    private final AlertDialog alertDialog;

    private DialogUtilsLambda23(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new DialogUtilsLambda23(alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$deleteDialog$22(this.alertDialog, view);
    }
}
