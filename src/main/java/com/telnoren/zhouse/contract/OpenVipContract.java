/*
 * Pairs a presenter that submits a code, requests a buy URL and saves a label by company id with a
 * view that receives an ActivateCodeResult and a UrlResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.ActivateCodeResult;
import com.telnoren.zhouse.http.bean.UrlResult;

public interface OpenVipContract {

    interface Presenter extends BasePresenter {

        void submitCode(String vcode);

        String getUserId();

        String getPassportId();

        void getBuyUrl();

        /**
         * No view method in this contract takes a result for saveLabel.
         */
        void saveLabel(String companyId);
    }

    interface View extends BaseView<Presenter>{

        void displayVip(ActivateCodeResult result);

        void setBuyUrl(UrlResult urlResult);
    }
}
