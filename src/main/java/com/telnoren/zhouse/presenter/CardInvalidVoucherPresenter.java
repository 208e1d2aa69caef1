/*
 * Fetches the list of expired coupons for its view: prizeCouponList sends the caller's JSON
 * through ApiClient and passes the PrizeCouponListBean to the view, or on failure shows the error
 * text and a no-network layout. Pending requests are collected in a CompositeSubscription that
 * unSubscribe clears.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.CardInvalidVoucherContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * name：失效优惠券列表
 */

public class CardInvalidVoucherPresenter implements CardInvalidVoucherContract.Presenter {

    private Context context;
    private CardInvalidVoucherContract.View view;
    private CompositeSubscription subscriptions;

    public CardInvalidVoucherPresenter(Context context, CardInvalidVoucherContract.View view) {
        this.context = context;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    /**
     * Nothing loads on start; a request runs only when the view calls prizeCouponList.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests but keeps the composite open for new ones.
        subscriptions.clear();
    }

    @Override
    public void prizeCouponList(String data) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.prizeCouponList(NetworkUtils.getRequestBody(data))
                .compose(RxSchedulerUtils.<PrizeCouponListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<PrizeCouponListBean>() {
                    @Override
                    public void onSuccess(PrizeCouponListBean response) {
                        view.hideLoadingDialog();
                        view.prizeCouponList(response);
                    }

                    // Any failure, not only a network one, switches the view to its no-network
                    // layout, after the loading dialog is hidden and the message shown.
                    @Override
                    public void onFailure(PrizeCouponListBean response, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                        view.showNoNetworkLayout();
                    }
                });
        // Tracked so unSubscribe can cancel this request if the view goes away before it
        // completes.
        subscriptions.add(subscription);
    }
}
