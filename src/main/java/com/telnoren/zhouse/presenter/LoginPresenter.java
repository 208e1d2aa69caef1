/*
 * Runs the login screen's network calls (login, token fetch, phone check and IM account fetch)
 * through ApiClient.requestService and the shared scheduler transformer, delivering results to a
 * LoginContract.View. Results are passed on unprocessed; the presenter stores nothing, and only
 * getPhone reads a saved value. Dialog handling differs per call: regexPhone opens the dialog,
 * getToken closes it on both outcomes, login and regexPhone close it only on failure, and getIm
 * never touches it. All subscriptions sit in one CompositeSubscription that unSubscribe clears.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.LoginContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.TImBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LoginContract.Presenter {

    private Context context;
    private LoginContract.View mView;
    private CompositeSubscription subscriptions;

    public LoginPresenter(Context context, LoginContract.View view) {
        this.context = context;
        mView = view;
        // Created before setPresenter, so any request the view fires from inside setPresenter is
        // tracked.
        subscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
        // Clearing rather than unsubscribing keeps the composite reusable if the screen calls
        // login again later.
        subscriptions.clear();
    }

    @Override
    public void login(String reqBody) {
        // Success hands the LoginResult over without hiding the dialog; only failure closes it and
        // shows errMsg.
        Subscription subscription
                = ApiClient
                .requestService
                .login(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<LoginResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult entity) {
                        mView.displayLogin(entity);
                    }

                    @Override
                    public void onFailure( LoginResult entity, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getToken(String reqBody) {
        // Closes the dialog on both paths before reporting, whichever call opened it.
        Subscription subscription
                = ApiClient
                .requestService
                .getToken(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<AccessToken>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<AccessToken>() {
                    @Override
                    public void onSuccess(AccessToken entity) {
                        mView.hideLoadingDialog();
                        mView.getTokenResult(entity);
                    }

                    @Override
                    public void onFailure( AccessToken entity, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void regexPhone(String phone) {
        // Opens the dialog here, and success leaves it open, so it stays up until something else
        // closes it; failure closes it with a toast.
        mView.showLoadingDialog();
        Subscription subscription
                = ApiClient
                .requestService
                .regexPhone(phone)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.regexResult(entity);
                    }

                    @Override
                    public void onFailure( SimpleResult entity, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getIm(String reqBody) {
        // Failure only toasts and leaves any dialog as it is.
        Subscription subscription
                = ApiClient
                .requestService
                .getIM(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<TImBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<TImBean>() {
                    @Override
                    public void onSuccess(TImBean entity) {
                        mView.displayImResult(entity);
                    }

                    @Override
                    public void onFailure( TImBean entity, int errCode, String errMsg) {
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public String getPhone() {
        // Returns the phone stored under "phone"; nothing in this presenter writes that key.
        return SPUtil.newInstance(context).getString("phone");
    }
}
