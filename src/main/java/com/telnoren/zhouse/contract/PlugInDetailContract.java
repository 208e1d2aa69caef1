/*
 * Pairs an item detail presenter with its view. getContent takes an item id and a company id,
 * getSaasOrderCreate takes an id, and payVerifyCallback takes a trade number. The view receives a
 * SaleItemDetailBean, a CreateOrderBean and a SimpleResult.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.CreateOrderBean;
import com.telnoren.zhouse.http.bean.SaleItemDetailBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface PlugInDetailContract {

    interface Presenter extends BasePresenter {

        void getContent(String saleItemId, String companyId);

        String getCompanyId();

        void getSaasOrderCreate(String id);

        String getUserId();

        String getPassportId();

        void payVerifyCallback(String tradeNo);
    }

    interface View extends BaseView<Presenter> {

        void displayContent(SaleItemDetailBean result);

        void displayOrderInfo(CreateOrderBean result);

        void disPlayPaySuccess(SimpleResult result);
    }
}
