/*
 * Drives a message-list screen. Each request method shows the view's loading dialog, sends one
 * call through ApiClient.requestService and hides the dialog when the call ends. On success the
 * result goes to a matching view method, and on failure the error text is toasted. Every
 * Subscription goes into one CompositeSubscription so that unSubscribe can cancel whatever is
 * still pending. The three getters read stored identifiers through SPUtil so the view can build
 * request arguments from them.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.MessageListContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.MessageListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MessageListPresenter implements MessageListContract.Presenter {

    private Context context;
    private MessageListContract.View view;

    /**
     * Holds every request started here until unSubscribe clears it.
     */
    private CompositeSubscription subscriptions;

    public MessageListPresenter(Context context, MessageListContract.View view) {
        this.context = context;
        this.view = view;
        subscriptions = new CompositeSubscription();
        // Runs last, after all fields are set, so the view never receives a presenter whose view
        // or subscription set is still null.
        this.view.setPresenter(this);
    }

    /**
     * Starts nothing; a request begins only when the view calls one of the request methods below.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes each held request and empties the set but leaves it usable, so
        // requests made after this still run; unsubscribe() would make each later add cancel at
        // once.
        subscriptions.clear();
    }

    @Override
    public String getCompanyId() {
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

    @Override
    public void notificationsGetList(String reqBody) {
        view.showLoadingDialog();
        // reqBody arrives as text and is wrapped by NetworkUtils.getRequestBody before sending.
        Subscription subscription = ApiClient.requestService.notificationsGetList(
                NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<MessageListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<MessageListBean>() {
                    @Override
                    public void onSuccess(MessageListBean entity) {
                        view.hideLoadingDialog();
                        view.displayContent(entity);
                    }

                    @Override
                    public void onFailure(MessageListBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateAllRead(String userId) {
        view.showLoadingDialog();
        // userId is passed as a plain argument here rather than wrapped as a body, unlike
        // notificationsGetList.
        Subscription subscription = ApiClient.requestService.updateAllRead(userId)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        view.hideLoadingDialog();
                        view.displayAllRead(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateIsRead(String id, String isRead, String userId) {
        view.showLoadingDialog();
        // The three strings go to the server unchanged, with no check on isRead here.
        Subscription subscription = ApiClient.requestService.updateIsRead(id, isRead, userId)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        view.hideLoadingDialog();
                        view.updateIsRead(entity);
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
