/*
 * Pairs a presenter that requests content by a page value given as a string with a view whose only
 * declared method, displayContent, takes an AuthorizeInfoBean.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.AuthorizeInfoBean;

public interface BuyRecordListContract {

    interface Presenter extends BasePresenter {

        void getContent(String page);

        String getCompanyId();
    }

    interface View extends BaseView<Presenter> {

        void displayContent(AuthorizeInfoBean result);
    }
}
