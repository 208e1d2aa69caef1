/*
 * Drives a coupon list screen with three server calls: loading the coupon list, using a coupon,
 * and fetching a default label. Each call reports to the view through its own callback and adds
 * its Subscription to one CompositeSubscription, which unSubscribe clears. The first two wrap
 * their data with NetworkUtils.getRequestBody and show a loading dialog; labelGetDefault passes
 * its string straight to the service and shows none. The stored user id is read from SPUtil on
 * request.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.CardVoucherContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * name：优惠券列表
 */

public class CardVoucherPresenter implements CardVoucherContract.Presenter {

    private Context context;
    private CardVoucherContract.View view;
    private CompositeSubscription subscriptions;

    public CardVoucherPresenter(Context context, CardVoucherContract.View view) {
        this.context = context;
        this.view = view;
        subscriptions = new CompositeSubscription();
        // Fields are assigned before setPresenter so the view may call back at once.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels all tracked requests but keeps the composite open for later ones.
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

                    // Failures here, unlike those of prizeCouponUse, also switch the view to the
                    // no-network layout.
                    @Override
                    public void onFailure(PrizeCouponListBean response, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                        view.showNoNetworkLayout();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void prizeCouponUse(String data) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.prizeCouponUse(NetworkUtils.getRequestBody(data)).compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer()).subscribe(new BaseSubscriber<SimpleResult>() {
            @Override
            public void onSuccess(SimpleResult response) {
                view.hideLoadingDialog();
                view.prizeCouponUse(response);
            }

            // A failed coupon use only hides the dialog and shows the message; this presenter does
            // not touch the list on screen.
            @Override
            public void onFailure(SimpleResult response, int errCode, String errMsg) {
                view.hideLoadingDialog();
                view.showToastMsg(errMsg);
            }
        });
        subscriptions.add(subscription);
    }

    @Override
    public String getUserId() {
        // Reads the value stored under the key "id" each time it is called.
        return SPUtil.newInstance(context).getString("id");
    }

    @Override
    public void labelGetDefault(String data) {
        // The raw string goes to the service unwrapped and no loading dialog is shown, so neither
        // callback has one to hide.
        Subscription subscription = ApiClient.requestService.labelGetDefault(data)
                .compose(RxSchedulerUtils.<LabelDefaultBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<LabelDefaultBean>() {
                    @Override
                    public void onSuccess(LabelDefaultBean result) {
                        view.labelGetDefault(result);
                    }

                    @Override
                    public void onFailure(LabelDefaultBean result, int errCode, String errMsg) {
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
