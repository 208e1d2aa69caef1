/*
 * Pairs a presenter and a view that share the method name prizeCouponList: the presenter's takes a
 * page number as a string, and the view's takes a PrizeCouponListBean.
 */
package com.telnoren.zhouse.contract;

import com.telnoren.library.presenter.BasePresenter;
import com.telnoren.library.view.BaseView;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;

public interface CardInvalidVoucherContract {

    interface Presenter extends BasePresenter {

        void prizeCouponList(String pageNum);
    }

    interface View extends BaseView<Presenter> {

        void prizeCouponList(PrizeCouponListBean prizeCouponListBean);

    }
}
