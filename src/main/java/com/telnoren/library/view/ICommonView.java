/*
 * Contract for page-level UI actions that a presenter can ask a screen to perform.
 */
package com.telnoren.library.view;

/**
 * Describe: 页面的通用操作（提示、加载框、无网络）
 */
public interface ICommonView {

    void showToastMsg(String msg);

    void toNext();

    void showLoadingDialog();

    void hideLoadingDialog();

    void showNoNetworkLayout();
}
