package com.telnoren.library.view;

/**
 * Describe: MVP 中 View 的基类
 */
public interface BaseView<T> extends ICommonView {

    void setPresenter(T presenter);
}
