/*
 * Supports a quick-measure view with four server calls: saving or updating a group, syncing group
 * data, saving or updating a photo, and fetching OSS info with the "headPortrait" argument. Each
 * one subscribes through the shared scheduler transformer and forwards the result unchanged to the
 * view method of the same name. Every failure hides the loading dialog and shows the message as a
 * toast. Only groupSaveOrUpdate opens the dialog, and only groupSync hides it on success, so for
 * the other calls the view decides when the dialog closes. unSubscribe clears the
 * CompositeSubscription that holds all four.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.PhotoQuickMeasureContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PhotoQuickMeasurePresenter implements PhotoQuickMeasureContract.Presenter {

    private PhotoQuickMeasureContract.View view;
    private CompositeSubscription subscriptions;
    private Context context;

    public PhotoQuickMeasurePresenter(Context context, PhotoQuickMeasureContract.View view){
        this.context = context;
        this.view = view;

        subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {}

    @Override
    public void unSubscribe() {
        // clear() cancels pending calls and keeps the container usable for later ones.
        subscriptions.clear();
    }

    /**
     * Only body is sent to the server; content and isDialog are captured by the callback and
     * returned with the result, e.g. groupSaveOrUpdate(body, "x", true) ends in
     * view.groupSaveOrUpdate(result, "x", true), and a null isDialog comes back as null.
     */
    @Override
    public void groupSaveOrUpdate(String body, String content, Boolean isDialog) {
        view.showLoadingDialog();
        Subscription subscription = ApiClient.requestService
                .groupSaveOrUpdate(NetworkUtils.getRequestBody(body))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        // The dialog opened above stays up on success; only the failure path hides
                        // it here.
                        view.groupSaveOrUpdate(result,content,isDialog);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int code, String msg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void groupSync(String body) {
        // Success hides the loading dialog even though this method never opens one, so it also
        // closes a dialog left open by groupSaveOrUpdate.
        Subscription subscription = ApiClient.requestService
                .groupSync(NetworkUtils.getRequestBody(body))
                .compose(RxSchedulerUtils.<PhotoGroupSyncBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<PhotoGroupSyncBean>() {
                    @Override
                    public void onSuccess(PhotoGroupSyncBean result) {
                        view.hideLoadingDialog();
                        view.groupSync(result);
                    }

                    @Override
                    public void onFailure(PhotoGroupSyncBean entity, int code, String msg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void photoSaveOrUpdate(String body) {
        // Success only forwards the result and leaves the dialog open; failure hides it and shows
        // the message.
        Subscription subscription = ApiClient.requestService
                .photoSaveOrUpdate(NetworkUtils.getRequestBody(body))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        view.photoSaveOrUpdate(result);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int code, String msg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getOssToken() {
        // Uses the same "headPortrait" argument as the other OSS lookups; success passes the
        // OssInfo on through the view's getOssToken without touching the dialog.
        Subscription subscription = ApiClient.requestService
                .getOssInfo("headPortrait")
                .compose(RxSchedulerUtils.<OssInfo>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<OssInfo>() {
                    @Override
                    public void onSuccess(OssInfo result) {
                        view.getOssToken(result);
                    }

                    @Override
                    public void onFailure(OssInfo entity, int code, String msg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }
}
