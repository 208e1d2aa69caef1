/*
 * Pairs a presenter whose getContent takes a company id, which getCompanyId can supply, with a
 * view that receives a PlugInMarketBean through displayContent.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.PlugInMarketBean;

public interface PlugInMarketContract {

    interface Presenter extends BasePresenter {

        void getContent(String companyId);

        String getCompanyId();
    }

    interface View extends BaseView<Presenter> {

        void displayContent(PlugInMarketBean result);

    }
}
