/*
 * Pairs a presenter that requests content by an id and a user id with a view that receives a
 * GetAndReadBean through displayContent.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.GetAndReadBean;

public interface MessageDetailContract {

    interface Presenter extends BasePresenter {

        void getContent(String id,String userId);
        String getUserId();
    }

    interface View extends BaseView<Presenter> {

        void displayContent(GetAndReadBean result);

    }
}
