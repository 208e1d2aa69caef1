/*
 * Pairs a house list presenter with its view. The view receives the list as a MyHouseListBean and
 * deletion outcomes through deleteSuccess.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface MyHouseListContract {

    interface Presenter extends BasePresenter {

        void getMyHouse(String id);

        /**
         * Takes a request body and, separately, the house id; the view's deleteSuccess also
         * receives an id string beside its SimpleResult.
         */
        void deleteMyHouse(String reqBody, String houseId);

        String getUserId();

        String getCompanyId();

        String getPassportId();

    }

    interface View extends BaseView<Presenter> {

        void displayMyHouse(MyHouseListBean result);

        void deleteSuccess(SimpleResult info, String id);

    }
}
