/*
 * Fetches the beginner guide menu. getNewbieGuide shows the loading dialog and calls getUserGuide
 * with no parameters, then passes the NewbieGuideMenu to displayNewbieGuide. On failure it hides
 * the dialog and toasts the message instead. unSubscribe cancels the pending request through the
 * CompositeSubscription.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.NewbieGuideContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.NewbieGuideMenu;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class NewbieGuidePresenter implements NewbieGuideContract.Presenter {

    private Context context;
    private NewbieGuideContract.View view;

    private CompositeSubscription subscriptions;

    public NewbieGuidePresenter(Context context, NewbieGuideContract.View view) {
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
        // Cancels a guide request still in flight, and the set remains usable if the guide is
        // fetched again.
        subscriptions.clear();
    }

    @Override
    public void getNewbieGuide() {
        view.showLoadingDialog();
        // The request carries no user or company identifiers, so it is the same for every caller.
        Subscription subscription = ApiClient.requestService.getUserGuide()
                .compose(RxSchedulerUtils.<NewbieGuideMenu>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<NewbieGuideMenu>() {
                    @Override
                    public void onSuccess(NewbieGuideMenu entity) {
                        view.hideLoadingDialog();
                        view.displayNewbieGuide(entity);
                    }

                    @Override
                    public void onFailure(NewbieGuideMenu entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

}
