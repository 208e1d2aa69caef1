/*
 * Pairs the home screen presenter with its view. The presenter mixes void requests with string
 * getters such as getUserId, getCompanyId and getPassportId, which return their values directly to
 * the caller. The view declares display methods that take the beans for those requests.
 * displayCustInfo and displayHistoryInfo also carry a houseId string beside their bean, so the
 * view gets the house id together with the data.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.CityBean;
import com.telnoren.zhouse.http.bean.CustInfoListResult;
import com.telnoren.zhouse.http.bean.FirstAppHomeMessageBean;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.VersionController;

public interface HomeContract {

    interface Presenter extends BasePresenter {

        void getMyHouse(String houseId);

        void getVersionInfo();

        void labelGetDefault(String userId);

        String getPassportId();

        String getLabel();

        String getUserPermissionString();

        String getDefaultSkin();

        String getUserId();

        /**
         * Takes one prebuilt request body string rather than separate fields, so the caller has to
         * assemble the body before calling.
         */
        void getMyHouseCustInfoList(String reqBody);

        /**
         * Needs both a customer id and a house id; the view's displayCustInfo gets a houseId
         * parameter beside the HouseDetailBean.
         */
        void getMyHouseCustInfo(String custId, String houseId);

        void hasNewMsg(String userId);

        void getFirstAPPHomeMsg(String userId);

        /**
         * The read flag is passed as a String, not a boolean, together with the message id and the
         * user id.
         */
        void updateIsRead(String id, String isRead,String userId);

        void getHouseHistoryInfo(String houseId);

        /**
         * Coordinates are passed as strings; the view's displayCommunityList takes a CityBean.
         */
        void getCommunityList(String latitude, String longitude);

        void submitPosition(String reqBody);

        String getCompanyId();

        void getMyHouseList(String pageIndex);

        String getUserInfo();

        /**
         * Both this method and isUsable take a device serial string, but only isUsable has a view
         * method of the same name; no view method is named after updateBluetoothLog.
         */
        void updateBluetoothLog(String deviceSN);

        void isUsable(String deviceSN);
    }

    interface View extends BaseView<Presenter> {

        void displayMyHouse(MyHouseBean result);

        void displayVersion(VersionController result);

        void labelGetDefault(LabelDefaultBean result);

        void displayCustInfo(HouseDetailBean result, String houseId);

        void displayCustInfoList(CustInfoListResult result);

        void displayNewMessage(SimpleResult result);

        void displayAppHomeMsg(FirstAppHomeMessageBean result);

        void displayHistoryInfo(HouseHistoryResult result, String houseId);

        void updateIsRead(SimpleResult result);

        /**
         * Takes no argument, so it carries no result bean and by itself does not show which
         * request it follows.
         */
        void success();

        void displayCommunityList(CityBean result);

        void displayMyHouseList(MyHouseListBean result);

        void isUsable(SimpleResult result);
    }
}
