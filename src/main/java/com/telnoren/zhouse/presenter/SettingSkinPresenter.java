/*
 * Fetches a label list and marks one label as default through the shared ApiClient service,
 * handing each result or error message back to the view. Each request shows the view's loading
 * dialog first and hides it in both callbacks. Every Subscription goes into one
 * CompositeSubscription so that unSubscribe can cancel any request still pending. The user id is
 * read from SPUtil storage under the "id" key.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.SettingSkinContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.LabelListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingSkinPresenter implements SettingSkinContract.Presenter {

    private Context context;
    private SettingSkinContract.View mView;
    private CompositeSubscription subscriptions;

    /**
     * Calling setPresenter here means constructing the presenter is enough to connect it to its
     * view.
     */
    public SettingSkinPresenter(Context context, SettingSkinContract.View mView) {
        this.context = context;
        this.mView = mView;
        this.subscriptions = new CompositeSubscription();
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes every held Subscription and empties the set. Unlike unsubscribe(),
        // it leaves the composite usable, so requests made afterwards can still be added and
        // cancelled.
        subscriptions.clear();
    }

    @Override
    public String getUserId() {
        return SPUtil.newInstance(context).getString("id");
    }

    @Override
    public void labelList(String reqBody) {
        mView.showLoadingDialog();

        // The raw reqBody string is wrapped by NetworkUtils.getRequestBody before sending. The
        // view only ever receives the LabelListBean on success, or the error message as a toast on
        // failure.
        Subscription subscription = ApiClient.requestService.labelList(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<LabelListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<LabelListBean>() {

                    @Override
                    public void onSuccess(LabelListBean result) {
                        mView.hideLoadingDialog();
                        mView.labelList(result);
                    }

                    @Override
                    public void onFailure(LabelListBean result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }

                });
        // Keeping the subscription here lets unSubscribe cancel it while the response is still
        // outstanding.
        subscriptions.add(subscription);
    }

    @Override
    public void labelSetDefault(String id, String userId) {
        mView.showLoadingDialog();

        // Unlike labelList, the label id and user id go to the service as separate arguments
        // rather than as a wrapped body.
        Subscription subscription = ApiClient.requestService.labelSetDefault(id, userId)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {

                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.hideLoadingDialog();
                        mView.labelSetDefault(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }

                });
        subscriptions.add(subscription);
    }

}
