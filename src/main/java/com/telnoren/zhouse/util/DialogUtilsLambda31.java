package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda31 implements View.OnClickListener {
    private final DialogUtils.DialogUnityHouseListener dialogUnityHouseListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda31(DialogUtils.DialogUnityHouseListener dialogUnityHouseListener, AlertDialog alertDialog) {
        this.dialogUnityHouseListener = dialogUnityHouseListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogUnityHouseListener dialogUnityHouseListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda31(dialogUnityHouseListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$unityToSaveHouseDialog$30(this.dialogUnityHouseListener, this.alertDialog, view);
    }
}
