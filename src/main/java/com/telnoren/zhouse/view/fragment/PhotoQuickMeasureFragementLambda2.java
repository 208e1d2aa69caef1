package com.telnoren.zhouse.view.fragment;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

final class PhotoQuickMeasureFragementLambda2 implements OnLoadMoreListener {
    private static final PhotoQuickMeasureFragementLambda2 instance = new PhotoQuickMeasureFragementLambda2();

    private PhotoQuickMeasureFragementLambda2() {
    }

    public static OnLoadMoreListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onLoadMore() {
        PhotoQuickMeasureFragement._lambda$initData$1();
    }
}
