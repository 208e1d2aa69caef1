package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

final class DialogUtilsLambda17 implements View.OnClickListener {
    private final String text;
    private final Context context;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda17(String text, Context context, AlertDialog alertDialog) {
        this.text = text;
        this.context = context;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(String text, Context context, AlertDialog alertDialog) {
        return new DialogUtilsLambda17(text, context, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$updateDialog$16(this.text, this.context, this.alertDialog, view);
    }
}
