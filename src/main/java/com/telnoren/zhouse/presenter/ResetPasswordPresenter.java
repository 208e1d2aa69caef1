/*
 * Backs the password reset screen with four calls for the view: regexPhone and checkPhone for the
 * phone number, getVCode for a code and resetPassword to submit. Each result or error text is
 * handed back to the view. Calls go through ApiClient.requestService and
 * RxSchedulerUtils.normalSchedulersTransformer; the phone checks send the raw number, and the
 * others wrap a string body with NetworkUtils.getRequestBody. Subscriptions are kept in a
 * CompositeSubscription that unSubscribe clears. The loading dialog is opened only by regexPhone
 * and resetPassword, so one dialog may stay up across calls until a path that hides it runs.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.ResetPasswordContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class ResetPasswordPresenter implements ResetPasswordContract.Presenter {

    private Context context;
    private ResetPasswordContract.View mView;
    /**
     * Gathers all requests so unSubscribe can stop them together.
     */
    private CompositeSubscription subscriptions;

    public ResetPasswordPresenter(Context context, ResetPasswordContract.View view) {
        this.context = context;
        mView = view;
        subscriptions = new CompositeSubscription();
        // Placed after the composite exists, so requests started from inside setPresenter are
        // recorded.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes pending requests but, unlike unsubscribe(), leaves the composite
        // able to take new ones.
        subscriptions.clear();
    }

    @Override
    public void regexPhone(String phone) {
        // Success leaves this dialog showing when regexResult is called; only failure hides it
        // here.
        mView.showLoadingDialog();
        Subscription subscription = ApiClient
                .requestService
                .regexPhone(phone)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.regexResult(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void checkPhone(String phoneNumber) {
        Subscription subscription = ApiClient
                .requestService
                .checkPhone(phoneNumber)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.displayCheckPhone(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getVCode(String reqBody) {
        Subscription subscription = ApiClient
                .requestService
                .getVCode(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.hideLoadingDialog();
                        mView.displayVCode(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void resetPassword(String reqBody) {
        // The dialog opened here is closed on both outcomes before the view is told.
        mView.showLoadingDialog();
        Subscription subscription = ApiClient
                .requestService
                .resetPassword(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.hideLoadingDialog();
                        mView.displayResetPassword(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
