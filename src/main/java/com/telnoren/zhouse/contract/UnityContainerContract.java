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

        void getHouseHistoryInfo(String mHouseHistoryId);

        String getUserInfo();

        String getUserId();

        void getCommunityList(String longitude, String latitude, String name);

        void getShoppingList();

        void saveHouseInfo(String data,boolean isCustAdd, String keyword, String name);

        void saveHistoryInfo(String data, boolean isUpdate, String keyword, String id);

        void saveHouseOrientation(String id,String orientation);

        String getLatitude();

        String getLongitude();

        void photoSaveOrUpdate(String params);
    }

    interface View extends BaseView<Presenter>{

        void displayCommunityList(CommunityListBean result);

        void saveResult(HouseSaveResult result, boolean isCustAdd, String keyword, String name);

        void saveHouseOrientationResult(SimpleResult result, String orientation);

        void saveHistoryResult(SimpleResult result, boolean isCustAdd, String keyword, String id);

        void setOssInfo(OssInfo result);

        void updateHistoryInfo(HouseHistoryResult result);

        void updateShoppingList(ShoppingListBean result);

        void photoSaveOrUpdate(SimpleResult result);
    }
}
