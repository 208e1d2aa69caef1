/*
 * Pairs a coupon presenter with its view. Each of the presenter's three void requests has a view
 * method of the same name that takes a result bean, while getUserId returns its string directly.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;

public interface CardVoucherContract {

    interface Presenter extends BasePresenter {

        void prizeCouponList(String pageNum);

        void labelGetDefault(String userId);

        /**
         * Takes the coupon id as a string, but the view's prizeCouponUse receives only a
         * SimpleResult, so the id is not handed back with the outcome.
         */
        void prizeCouponUse(String id);

        String getUserId();
    }

    interface View extends BaseView<Presenter> {

        void prizeCouponList(PrizeCouponListBean prizeCouponListBean);

        void labelGetDefault(LabelDefaultBean result);

        void prizeCouponUse(SimpleResult prizeCouponListBean);

    }
}
