package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.view.View;

final class DialogUtilsLambda21 implements View.OnClickListener {
    private final DialogUtils.DialogPhotoListener dialogPhotoListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda21(DialogUtils.DialogPhotoListener dialogPhotoListener, AlertDialog alertDialog) {
        this.dialogPhotoListener = dialogPhotoListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(DialogUtils.DialogPhotoListener dialogPhotoListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda21(dialogPhotoListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$photoChoose$20(this.dialogPhotoListener, this.alertDialog, view);
    }
}
