package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda2 implements View.OnClickListener {
    private final DialogUtils.DialogListener dialogListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda2(DialogUtils.DialogListener dialogListener, AlertDialog alertDialog) {
        this.dialogListener = dialogListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogListener dialogListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda2(dialogListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$oneEditTextDialog$1(this.dialogListener, this.alertDialog, view);
    }
}
