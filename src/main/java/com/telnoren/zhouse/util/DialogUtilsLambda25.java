package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda25 implements View.OnClickListener {
    private final AlertDialog alertDialog;

    private DialogUtilsLambda25(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new DialogUtilsLambda25(alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$chosePayWaysDialog$24(this.alertDialog, view);
    }
}
