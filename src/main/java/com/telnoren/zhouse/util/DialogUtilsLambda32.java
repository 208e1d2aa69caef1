package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda32 implements View.OnClickListener {
    private final DialogUtils.DialogUnityHouseListener dialogUnityHouseListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda32(DialogUtils.DialogUnityHouseListener dialogUnityHouseListener, AlertDialog alertDialog) {
        this.dialogUnityHouseListener = dialogUnityHouseListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogUnityHouseListener dialogUnityHouseListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda32(dialogUnityHouseListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$unityToSaveHouseDialog$31(this.dialogUnityHouseListener, this.alertDialog, view);
    }
}
