package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda18 implements View.OnClickListener {
    private final AlertDialog alertDialog;

    private DialogUtilsLambda18(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(AlertDialog alertDialog) {
        return new DialogUtilsLambda18(alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$forceUpdateDialog$17(this.alertDialog, view);
    }
}
