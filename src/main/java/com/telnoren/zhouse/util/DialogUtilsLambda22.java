package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda22 implements View.OnClickListener {
    private final DialogUtils.DialogPhotoListener dialogPhotoListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda22(DialogUtils.DialogPhotoListener dialogPhotoListener, AlertDialog alertDialog) {
        this.dialogPhotoListener = dialogPhotoListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogPhotoListener dialogPhotoListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda22(dialogPhotoListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$photoChoose$21(this.dialogPhotoListener, this.alertDialog, view);
    }
}
