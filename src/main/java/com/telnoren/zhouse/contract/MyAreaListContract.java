/*
 * Pairs a presenter whose getContent takes an id string with a view that receives a MyHouseBean
 * through displayContent.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.MyHouseBean;

public interface MyAreaListContract {

    interface Presenter extends BasePresenter {

        void getContent(String id);

    }

    interface View extends BaseView<Presenter> {

        void displayContent(MyHouseBean result);

    }
}
