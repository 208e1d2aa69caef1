/*
 * Backs the registration screen with seven server calls the view can make: phone format and
 * availability checks, verification code, registration, token fetch and IM lookup. Each call goes
 * through ApiClient.requestService and RxSchedulerUtils.normalSchedulersTransformer and returns
 * the bean or the error text to the view. String bodies are wrapped by
 * NetworkUtils.getRequestBody, while the phone checks pass the number as it is. The loading dialog
 * is shared: some calls open it and others only close it, so one dialog can span several requests
 * in whatever order the view chains them. All subscriptions live in one CompositeSubscription that
 * unSubscribe clears.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.RegisterContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.TImBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RegisterPresenter implements RegisterContract.Presenter {

    private Context context;
    private RegisterContract.View mView;
    /**
     * Collects each request so unSubscribe can cancel all of them at once.
     */
    private CompositeSubscription subscriptions;

    public RegisterPresenter(Context context, RegisterContract.View view) {
        this.context = context;
        mView = view;
        subscriptions = new CompositeSubscription();
        // Comes after the composite is built, so a request triggered from inside setPresenter is
        // tracked.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests yet keeps the composite open for new ones.
        subscriptions.clear();
    }

    @Override
    public void checkPhone(String phoneNumber) {
        Subscription subscription = ApiClient
                .requestService
                .checkPhone(phoneNumber)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.displayCheckPhone(entity);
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
    public void register(String reqBody) {
        // The dialog opened here stays up after success, and displayRegister receives the result
        // while it is still showing.
        mView.showLoadingDialog();
        Subscription subscription = ApiClient
                .requestService
                .register(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult entity) {
                        mView.displayRegister(entity);
                    }

                    @Override
                    public void onFailure(LoginResult entity, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getToken(String reqBody) {
        Subscription subscription = ApiClient
                .requestService
                .getToken(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken result) {
                        mView.hideLoadingDialog();
                        mView.getTokenResult(result);
                    }

                    @Override
                    public void onFailure(AccessToken result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void regexPhone(String phone) {
        // Opens the dialog and, on success, leaves it for a later call or the view to close.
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
    public void getIm(String reqBody) {
        Subscription subscription = ApiClient
                .requestService
                .getIM(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<TImBean>() {
                    @Override
                    public void onSuccess(TImBean entity) {
                        mView.displayImResult(entity);
                    }

                    @Override
                    public void onFailure(TImBean entity, int errCode, String errMsg) {
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
