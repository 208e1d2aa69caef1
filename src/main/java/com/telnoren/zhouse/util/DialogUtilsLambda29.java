package com.telnoren.zhouse.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.List;

final class DialogUtilsLambda29 implements AdapterView.OnItemClickListener {
    private final EditText editText;
    private final List list;
    private final RecyclerView recyclerView;
    private final ImageView imageView;

    private DialogUtilsLambda29(EditText editText, List list, RecyclerView recyclerView, ImageView imageView) {
        this.editText = editText;
        this.list = list;
        this.recyclerView = recyclerView;
        this.imageView = imageView;
    }

    public static AdapterView.OnItemClickListener lambdaFactory$(EditText editText, List list, RecyclerView recyclerView, ImageView imageView) {
        return new DialogUtilsLambda29(editText, list, recyclerView, imageView);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
        DialogUtils._lambda$unityToSaveHouseDialog$28(this.editText, this.list, this.recyclerView, this.imageView, adapterView, view, i, j);
    }
}
