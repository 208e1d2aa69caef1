/*
 * Drives the plug-in market detail screen. The view calls getContent to load an item,
 * getSaasOrderCreate to place an order and payVerifyCallback to report a payment, and each result
 * or error message goes back through the view's display and toast methods. Every request is an
 * ApiClient.requestService call composed with RxSchedulerUtils.normalSchedulersTransformer and
 * handled by a BaseSubscriber. Its Subscription is kept in one CompositeSubscription that
 * unSubscribe clears. The getters read the company, passport and user ids stored in SPUtil under
 * fixed keys.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.PlugInDetailContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.CreateOrderBean;
import com.telnoren.zhouse.http.bean.SaleItemDetailBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 插件市场详情
 */

public class PlugInDetailPresenter implements PlugInDetailContract.Presenter {
    private Context context;
    private PlugInDetailContract.View view;
    /**
     * Holds every in-flight request so that unSubscribe can cancel them together.
     */
    private CompositeSubscription subscriptions;

    public PlugInDetailPresenter(Context context, PlugInDetailContract.View view) {
        this.context = context;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // Runs last, after the composite exists, so a request the view starts from inside
        // setPresenter is already tracked.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every pending request, so no callback reaches a view that is gone,
        // but it leaves the composite usable for later requests; unsubscribe() would not.
        subscriptions.clear();
    }

    @Override
    public String getCompanyId() {
        // A fresh SPUtil is made on each call and the value is read under the "companyId" key;
        // nothing is cached in the presenter.
        return SPUtil.newInstance(context).getString("companyId");
    }

    @Override
    public String getPassportId() {
        return SPUtil.newInstance(context).getString("passportId");
    }

    @Override
    public String getUserId() {
        return SPUtil.newInstance(context).getString("id");
    }

    /**
     * Both ids go into the request as given, unlike the order and payment calls, which wrap
     * reqBody with NetworkUtils.getRequestBody.
     */
    @Override
    public void getContent(String saleItemId, String companyId) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.saleItemDetail(saleItemId, companyId)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SaleItemDetailBean>() {
                    @Override
                    public void onSuccess(SaleItemDetailBean entity) {
                        view.hideLoadingDialog();
                        view.displayContent(entity);
                    }

                    @Override
                    public void onFailure(SaleItemDetailBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getSaasOrderCreate(String reqBody) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.getSaasOrderCreate(NetworkUtils
                .getRequestBody(reqBody)).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<CreateOrderBean>() {
                    @Override
                    public void onSuccess(CreateOrderBean entity) {
                        // On success the loading dialog opened above is left showing; only the
                        // failure path hides it here.
                        view.displayOrderInfo(entity);
                    }

                    @Override
                    public void onFailure(CreateOrderBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void payVerifyCallback(String reqBody) {
        // Opens no dialog of its own but hides it on both outcomes, so it also closes one left up
        // by getSaasOrderCreate's success path.
        Subscription subscription = ApiClient.requestService.payVerifyCallback(NetworkUtils
                .getRequestBody(reqBody)).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        view.hideLoadingDialog();
                        view.disPlayPaySuccess(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
