/*
 * Pairs a draw presenter with its view. getDrawInfo takes no arguments, saveDrawInfo takes only a
 * URL string, and both view methods, displayDraw and saveResult, receive a DrawResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.DrawResult;

public interface DrawMakeContract {

    interface Presenter extends BasePresenter {

        void getDrawInfo();

        String getUserId();

        void saveDrawInfo(String url);

        String getPassportId();

        String getCompanyId();
    }

    interface View extends BaseView<Presenter>{

        void displayDraw(DrawResult result);

        void saveResult(DrawResult result);
    }
}
