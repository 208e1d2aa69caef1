/*
 * Pairs a presenter that lists labels by company id and sets a default label by id and user id
 * with a view that receives a LabelListBean and a SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.LabelListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface SettingSkinContract {

    interface Presenter extends BasePresenter {

        String getUserId();

        void labelSetDefault(String id,String userId);

        /**
         * The company id must come from the caller, because this presenter declares getUserId but
         * no company id getter.
         */
        void labelList(String companyId);
    }

    interface View extends BaseView<Presenter> {

        void labelList(LabelListBean result);

        void labelSetDefault(SimpleResult result);
    }
}
