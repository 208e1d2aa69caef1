package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda20 implements View.OnClickListener {
    private final AlertDialog alertDialog;

    private DialogUtilsLambda20(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new DialogUtilsLambda20(alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$photoChoose$19(this.alertDialog, view);
    }
}
