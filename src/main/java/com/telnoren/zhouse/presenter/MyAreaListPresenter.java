/*
 * Loads one house's detail by id for an area-list screen. getContent shows the loading dialog,
 * calls getHouseDetail, and on success hides the dialog and hands the MyHouseBean to
 * displayContent; on failure it hides the dialog and toasts the error message. The request's
 * Subscription is kept in a CompositeSubscription that unSubscribe clears.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.MyAreaListContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.util.RxSchedulerUtils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyAreaListPresenter implements MyAreaListContract.Presenter {

    private Context context;
    private MyAreaListContract.View view;

    private CompositeSubscription subscriptions;

    public MyAreaListPresenter(Context context, MyAreaListContract.View view) {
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
        // Cancels a pending getContent so its callbacks stop, while the set stays usable for later
        // requests.
        subscriptions.clear();
    }

    @Override
    public void getContent(String id) {
        view.showLoadingDialog();
        // This is the same getHouseDetail call that MyHousePresenter.getMyHouse makes, but the
        // result is sent to displayContent.
        Subscription subscription = ApiClient.requestService.getHouseDetail(id)
                .compose(RxSchedulerUtils.<MyHouseBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<MyHouseBean>() {
                    @Override
                    public void onSuccess(MyHouseBean entity) {
                        view.hideLoadingDialog();
                        view.displayContent(entity);
                    }

                    @Override
                    public void onFailure(MyHouseBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

}
