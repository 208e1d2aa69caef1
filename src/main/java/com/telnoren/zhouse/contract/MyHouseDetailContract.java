/*
 * Pairs a house detail presenter with its view. Here getCommunityList takes an access token as a
 * third string, and getAccessToken on the same presenter can supply it.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.CustInfoResult;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.LocationDetailBean;

public interface MyHouseDetailContract {

    interface Presenter extends BasePresenter {

        void getMyHouseInfo(String id);

        void getCommunityList(String latitude, String longitude, String accessToken);

        /**
         * Takes a single name string, and the view's saveResult receives a CustInfoResult rather
         * than the HouseDetailBean used by displayMyHouse.
         */
        void saveHouseInfo(String name);

        String getUserId();

        String getAccessToken();
    }

    interface View extends BaseView<Presenter>{

        void displayMyHouse(HouseDetailBean house);

        void saveResult(CustInfoResult result);

        void displayCommunityList(LocationDetailBean result);
    }
}
