/*
 * Pairs a house presenter with its view. getMyHouse, saveHouseInfo, getShoppingList and
 * updateIsPublic return nothing, and the view declares four methods taking MyHouseBean,
 * HouseSaveResult, ShoppingListBean and SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface MyHouseContract {

    interface Presenter extends BasePresenter {

        void getMyHouse(String id);

        void saveHouseInfo(String name);

        void getShoppingList();

        /**
         * The public flag is an int, not a boolean. updateBy is passed explicitly even though the
         * same presenter also declares getUserId.
         */
        void updateIsPublic(String id, int isPublic, String updateBy);

        String getUserId();

        String getUserPermissionString();
    }

    interface View extends BaseView<Presenter> {

        void displayMyHouse(MyHouseBean result);

        void displayHouseInfo(HouseSaveResult result);

        void updateShoppingList(ShoppingListBean result);

        void displayIsPublic(SimpleResult result);

    }
}
