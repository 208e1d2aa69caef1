/*
 * Fetches one notification by id for a user and passes it to a MessageDetailContract.View, showing
 * the loading dialog for the call and hiding it on success or failure. The request's Subscription
 * goes into a CompositeSubscription so unSubscribe can cancel it if the screen closes first.
 * getUserId supplies the stored id to pass as userId.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.MessageDetailContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.GetAndReadBean;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MessageDetailPresenter implements MessageDetailContract.Presenter {

    private Context context;
    private MessageDetailContract.View view;
    private CompositeSubscription subscriptions;

    public MessageDetailPresenter(Context context, MessageDetailContract.View view) {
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
        // clear() rather than unsubscribe() keeps the composite usable for a later getContent.
        subscriptions.clear();
    }

    @Override
    public String getUserId() {
        return SPUtil.newInstance(context).getString("id");
    }

    @Override
    public void getContent(String id, String userId) {
        // If unSubscribe clears this request before it finishes, neither callback runs and the
        // dialog opened here stays open.
        view.showLoadingDialog();
        Subscription subscription
                = ApiClient
                .requestService
                .notificationsGetAndRead(id, userId)
                .compose(RxSchedulerUtils.<GetAndReadBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<GetAndReadBean>() {
                    @Override
                    public void onSuccess(GetAndReadBean entity) {
                        view.hideLoadingDialog();
                        view.displayContent(entity);
                    }

                    @Override
                    public void onFailure( GetAndReadBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }


}
