package com.telnoren.zhouse.view.fragment;

import com.github.jdsjlzx.interfaces.OnRefreshListener;

final class PhotoQuickMeasureFragementLambda1 implements OnRefreshListener {
    private static final PhotoQuickMeasureFragementLambda1 instance = new PhotoQuickMeasureFragementLambda1();

    private PhotoQuickMeasureFragementLambda1() {
    }

    public static OnRefreshListener lambdaFactory$() {
        return instance;
    }

    @Override
    public void onRefresh() {
        PhotoQuickMeasureFragement._lambda$initData$0();
    }
}
