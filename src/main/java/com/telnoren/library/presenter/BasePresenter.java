package com.telnoren.library.presenter;

/**
 * Describe: MVP 中 Presenter 的基类，由页面在显示和销毁时调用
 */
public interface BasePresenter {

    void subscribe();

    void unSubscribe();
}
