/*
 * Pairs a password reset presenter with its view. Each of the four void requests has one view
 * method, and all four view methods take a SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface ResetPasswordContract {

    interface Presenter extends BasePresenter {

        void regexPhone(String phone);

        /**
         * Takes only a password string; no phone or code parameter is declared here.
         */
        void resetPassword(String password);

        void checkPhone(String phone);

        void getVCode(String phone);
    }

    interface View extends BaseView<Presenter> {

        void regexResult(SimpleResult result);

        void displayResetPassword(SimpleResult result);

        void displayCheckPhone(SimpleResult result);

        void displayVCode(SimpleResult result);
    }
}
