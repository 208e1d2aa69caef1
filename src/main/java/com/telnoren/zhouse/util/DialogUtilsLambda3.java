package com.telnoren.zhouse.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

final class DialogUtilsLambda3 implements View.OnClickListener {
    private final EditText editText;
    private final Context context;
    private final String text;
    private final DialogUtils.DialogListener dialogListener;
    private final AlertDialog alertDialog;

    private DialogUtilsLambda3(EditText editText, Context context, String text, DialogUtils.DialogListener dialogListener, AlertDialog alertDialog) {
        this.editText = editText;
        this.context = context;
        this.text = text;
        this.dialogListener = dialogListener;
        this.alertDialog = alertDialog;
    }

    public static View.OnClickListener lambdaFactory$(EditText editText, Context context, String text, DialogUtils.DialogListener dialogListener, AlertDialog alertDialog) {
        return new DialogUtilsLambda3(editText, context, text, dialogListener, alertDialog);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$oneEditTextDialog$2(this.editText, this.context, this.text, this.dialogListener, this.alertDialog, view);
    }
}
