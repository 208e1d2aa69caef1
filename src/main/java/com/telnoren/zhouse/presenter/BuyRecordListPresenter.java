/*
 * Loads the purchase record list for its view: getContent posts the caller's JSON through
 * ApiClient and passes the AuthorizeInfoBean to displayContent, or shows the error message on
 * failure. The loading dialog shown first is hidden in both callbacks. Each request's Subscription
 * goes into one CompositeSubscription, which unSubscribe clears so pending responses stop reaching
 * the view. getCompanyId only reads a stored value and takes no part in the request.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.BuyRecordListContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.AuthorizeInfoBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * name：购买记录列表presenter实现
 */

public class BuyRecordListPresenter implements BuyRecordListContract.Presenter {
    private Context context;
    private BuyRecordListContract.View view;
    private CompositeSubscription subscriptions;

    /**
     * Fields are assigned before setPresenter so the view can call back into this presenter right
     * away.
     */
    public BuyRecordListPresenter(Context context, BuyRecordListContract.View view) {
        this.context = context;
        this.view = view;
        subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels every pending request but, unlike unsubscribe(), leaves the composite
        // usable, so getContent can run again later.
        subscriptions.clear();
    }

    /**
     * 获取公司id
     * @return
     */
    @Override
    public String getCompanyId() {
        // Reads the value stored under the key "companyId" each time it is called.
        return SPUtil.newInstance(context).getString("companyId");
    }

    @Override
    public void getContent(String jsonData) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.listAuthorizeInfo(NetworkUtils.getRequestBody(jsonData)).compose(RxSchedulerUtils.<AuthorizeInfoBean>normalSchedulersTransformer()).subscribe(new BaseSubscriber<AuthorizeInfoBean>() {
            @Override
            public void onSuccess(AuthorizeInfoBean response) {
                view.hideLoadingDialog();
                view.displayContent(response);
            }

            @Override
            public void onFailure(AuthorizeInfoBean response, int errCode, String errMsg) {
                view.hideLoadingDialog();
                view.showToastMsg(errMsg);
            }
        });
        // Tracked so unSubscribe can cancel this request if the view goes away first.
        subscriptions.add(subscription);
    }
}
