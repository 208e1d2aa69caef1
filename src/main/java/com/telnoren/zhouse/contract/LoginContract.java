/*
 * Pairs a login presenter with its view. regexPhone, getToken, login and getIm are void, and the
 * view declares one bean-taking method for each of them, while getPhone returns its string
 * directly.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.TImBean;

public interface LoginContract {

    interface Presenter extends BasePresenter {

        void regexPhone(String phone);

        void getToken(String token);

        /**
         * Receives only the verification code; the phone is not a parameter here and is exposed
         * separately through getPhone.
         */
        void login(String vCode);

        void getIm(String id);

        String getPhone();
    }

    interface View extends BaseView<Presenter> {

        void regexResult(SimpleResult result);

        void getTokenResult(AccessToken result);

        void displayLogin(LoginResult result);

        void displayImResult(TImBean result);
    }
}
