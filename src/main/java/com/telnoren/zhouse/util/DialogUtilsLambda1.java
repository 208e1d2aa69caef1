package com.telnoren.zhouse.util;

import android.view.View;
import android.widget.EditText;

final class DialogUtilsLambda1 implements View.OnClickListener {
    private final EditText editText;

    private DialogUtilsLambda1(EditText editText) {
        this.editText = editText;
    }

    public static View.OnClickListener lambdaFactory$(EditText editText) {
        return new DialogUtilsLambda1(editText);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$oneEditTextDialog$0(this.editText, view);
    }
}
