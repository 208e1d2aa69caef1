package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda24 implements View.OnClickListener {
    private final DialogUtils.DialogListener dialogListener;
    private final String text;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda24(DialogUtils.DialogListener dialogListener, String text, AlertDialog alertDialog) {
        this.dialogListener = dialogListener;
        this.text = text;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogListener dialogListener, String text, AlertDialog alertDialog) {
        return new DialogUtilsLambda24(dialogListener, text, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$deleteDialog$23(this.dialogListener, this.text, this.alertDialog, view);
    }
}
