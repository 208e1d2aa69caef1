/*
 * Pairs a presenter whose saveUserExtend takes a nickname string with a view whose same-named
 * method receives a SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface SetNickNameContract {

    interface Presenter extends BasePresenter {

        void saveUserExtend(String nickname);
    }

    interface View extends BaseView<Presenter> {

        void saveUserExtend(SimpleResult result);
    }
}
