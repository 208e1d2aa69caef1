package com.telnoren.zhouse.util;

import android.content.Context;
import android.view.View;

final class DialogUtilsLambda19 implements View.OnClickListener {
    private final String text;
    private final Context context;

    private DialogUtilsLambda19(String text, Context context) {
        this.text = text;
        this.context = context;
    }

    public static View.OnClickListener lambdaFactory$(String text, Context context) {
        return new DialogUtilsLambda19(text, context);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$forceUpdateDialog$18(this.text, this.context, view);
    }
}
