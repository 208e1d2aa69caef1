/*
 * Presenter for file export that registers itself with its view as it is built.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.FileExportContract;

/**
 * 文件导出
 */
public class FileExportPresenter implements FileExportContract.Presenter {

    /**
     * Registers with the view in the constructor, so the view holds its presenter as soon as this
     * returns.
     */
    public FileExportPresenter(Context context, FileExportContract.View mView) {
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }
}
