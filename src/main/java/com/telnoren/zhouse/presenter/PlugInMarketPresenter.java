/*
 * Loads the plug-in market list. getContent wraps the view's request string with
 * NetworkUtils.getRequestBody, sends it to getSaleItemList, and hands the PlugInMarketBean or the
 * error text back to the view. The subscription is kept in a CompositeSubscription that
 * unSubscribe clears, and getCompanyId reads the stored company id for the view.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.PlugInMarketContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.PlugInMarketBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 插件市场
 */

public class PlugInMarketPresenter implements PlugInMarketContract.Presenter {
    private Context context;
    private PlugInMarketContract.View view;
    /**
     * Collects the list request so unSubscribe can cancel it if the view goes away first.
     */
    private CompositeSubscription subscriptions;

    public PlugInMarketPresenter(Context context, PlugInMarketContract.View view) {
        this.context = context;
        this.view = view;
        this.subscriptions = new CompositeSubscription();
        // Set last, after the composite exists, so the view may start a load from inside
        // setPresenter.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending loads but keeps the composite open for the next getContent call.
        subscriptions.clear();
    }

    @Override
    public String getCompanyId() {
        return SPUtil.newInstance(context).getString("companyId");
    }

    @Override
    public void getContent(String reqBody) {
        // The dialog shown here is hidden on both the success and the failure path below.
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.getSaleItemList(NetworkUtils
                .getRequestBody(reqBody)).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<PlugInMarketBean>() {
                    @Override
                    public void onSuccess(PlugInMarketBean entity) {
                        view.hideLoadingDialog();
                        view.displayContent(entity);
                    }

                    @Override
                    public void onFailure(PlugInMarketBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
