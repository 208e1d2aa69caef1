package com.telnoren.zhouse.util;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

final class DialogUtilsLambda30 implements View.OnClickListener {
    private final Activity activity;
    private final DialogUtils.DialogUnityHouseListener dialogUnityHouseListener;
    private final RecyclerView recyclerView;
    private final ImageView imageView;

    private DialogUtilsLambda30(Activity activity, DialogUtils.DialogUnityHouseListener dialogUnityHouseListener, RecyclerView recyclerView, ImageView imageView) {
        this.activity = activity;
        this.dialogUnityHouseListener = dialogUnityHouseListener;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

    public static View.OnClickListener lambdaFactory$(Activity activity, DialogUtils.DialogUnityHouseListener dialogUnityHouseListener, RecyclerView recyclerView, ImageView imageView) {
        return new DialogUtilsLambda30(activity, dialogUnityHouseListener, recyclerView, imageView);
    }

    @Override
    public void onClick(View view) {
        DialogUtils._lambda$unityToSaveHouseDialog$29(this.activity, this.dialogUnityHouseListener, this.recyclerView, this.imageView, view);
    }
}
