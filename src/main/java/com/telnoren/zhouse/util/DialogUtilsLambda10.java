package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda10 implements View.OnClickListener {
    private final DialogUtils.DialogUnityListener dialogUnityListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda10(DialogUtils.DialogUnityListener dialogUnityListener, AlertDialog alertDialog) {
        this.dialogUnityListener = dialogUnityListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogUnityListener dialogUnityListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda10(dialogUnityListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$unityDialog$9(this.dialogUnityListener, this.alertDialog, view);
    }
}
