/*
 * Saves the user's nickname. saveUserExtend wraps the view's string body with
 * NetworkUtils.getRequestBody, posts it to the saveUserExtend endpoint, and passes the
 * SimpleResult or the error text back to the view, hiding the loading dialog on both paths. The
 * subscription is held in a CompositeSubscription that unSubscribe clears, so a late reply is not
 * delivered.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.SetNickNameContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 设置用户昵称相关
 */

public class SetNickNamePresenter implements SetNickNameContract.Presenter {
    private Context context;
    private SetNickNameContract.View view;
    /**
     * Tracks the save request so it can be cancelled along with the screen.
     */
    private CompositeSubscription subscriptions;

    public SetNickNamePresenter(Context context, SetNickNameContract.View view) {
        this.context = context;
        this.view = view;
        subscriptions = new CompositeSubscription();
        // Last step, so the composite is ready for any request the view starts from inside
        // setPresenter.
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels a pending save while keeping the composite usable.
        subscriptions.clear();
    }

    @Override
    public void saveUserExtend(String reqBody) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.saveUserExtend(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        view.hideLoadingDialog();
                        view.saveUserExtend(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
