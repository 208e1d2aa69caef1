/*
 * Pairs a presenter and view that fetch and save house data. saveHouseInfo and saveHistoryInfo
 * each take a request body plus isNewHouse, houseId and localHouseId. The view's saveResult and
 * saveHistoryResult take those same three values after their result bean, so each outcome comes
 * with the identifiers that were passed to its save call.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.CommunityListBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface UnityContainerContract {

    interface Presenter extends BasePresenter {

        void getOssInfo();

        void getHouseHistoryInfo(String houseId);

        String getUserInfo();

        String getUserId();

        /**
         * Takes the coordinates and an access token as arguments, even though getLatitude and
         * getLongitude on the same presenter return coordinate strings.
         */
        void getCommunityList(String latitude, String longitude, String accessToken);

        void getShoppingList();

        void saveHouseInfo(String reqBody,boolean isNewHouse, String houseId, String localHouseId);

        void saveHistoryInfo(String reqBody, boolean isNewHouse, String houseId, String localHouseId);

        /**
         * The houseId passed here is also a parameter of the view's saveHouseOrientationResult,
         * beside its SimpleResult.
         */
        void saveHouseOrientation(String reqBody,String houseId);

        String getLatitude();

        String getLongitude();

        void photoSaveOrUpdate(String params);
    }

    interface View extends BaseView<Presenter>{

        void displayCommunityList(CommunityListBean result);

        void saveResult(HouseSaveResult result, boolean isNewHouse, String houseId, String localHouseId);

        void saveHouseOrientationResult(SimpleResult result, String houseId);

        void saveHistoryResult(SimpleResult result, boolean isNewHouse, String houseId, String localHouseId);

        void setOssInfo(OssInfo result);

        void updateHistoryInfo(HouseHistoryResult result);

        void updateShoppingList(ShoppingListBean result);

        void photoSaveOrUpdate(SimpleResult result);
    }
}
