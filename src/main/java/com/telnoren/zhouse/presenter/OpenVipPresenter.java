/*
 * Handles VIP activation. submitCode sends an activation request, and getBuyUrl fetches a purchase
 * link from the server; each shows the loading dialog, hides it when the call ends, and passes the
 * result to the view or toasts failMsg. Both requests share one CompositeSubscription that
 * unSubscribe clears. The getters and saveLabel read and write local values through SPUtil.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.OpenVipContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.ActivateCodeResult;
import com.telnoren.zhouse.http.bean.UrlResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class OpenVipPresenter implements OpenVipContract.Presenter {

    private Context context;
    private OpenVipContract.View mView;

    private CompositeSubscription subscriptions;

    public OpenVipPresenter(Context context, OpenVipContract.View mView) {
        this.context = context;
        this.mView = mView;
        subscriptions = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // Unsubscribes pending activation or URL requests and keeps the set usable for later
        // calls.
        subscriptions.clear();
    }

    @Override
    public String getUserId() {
        return SPUtil.newInstance(context).getString("id");
    }

    @Override
    public String getPassportId() {
        return SPUtil.newInstance(context).getString("passportId");
    }

    @Override
    public void saveLabel(String label) {
        // Writes locally under "label" with no network call, so the loading dialog is neither
        // shown nor hidden.
        SPUtil.newInstance(context).putString("label", label);
    }

    @Override
    public void submitCode(String reqBody) {
        mView.showLoadingDialog();
        // reqBody carries the activation data as text and goes to getCode; a successful
        // ActivateCodeResult goes to displayVip.
        Subscription subscription = ApiClient.requestService.getCode(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<ActivateCodeResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<ActivateCodeResult>() {
                    @Override
                    public void onSuccess(ActivateCodeResult result) {
                        mView.hideLoadingDialog();
                        mView.displayVip(result);
                    }

                    @Override
                    public void onFailure(ActivateCodeResult result, int failCode, String failMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(failMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getBuyUrl() {
        mView.showLoadingDialog();
        // The fixed key "zhouse-sale-url" selects which URL the server returns; no user data is
        // sent with this request.
        Subscription subscription = ApiClient.requestService.getBuyUrl("zhouse-sale-url")
                .compose(RxSchedulerUtils.<UrlResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<UrlResult>() {
                    @Override
                    public void onSuccess(UrlResult result) {
                        mView.hideLoadingDialog();
                        mView.setBuyUrl(result);
                    }

                    @Override
                    public void onFailure(UrlResult result, int failCode, String failMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(failMsg);
                    }
                });
        subscriptions.add(subscription);
    }

}
