/*
 * Lists and deletes the user's houses for a house-list screen. Each request shows the loading
 * dialog and sends a text body through ApiClient.requestService. On success it hides the dialog
 * and passes the result to the view, and on failure it hides the dialog and toasts the message.
 * Pending requests are held in one CompositeSubscription that unSubscribe clears. The getters read
 * stored identifiers through SPUtil for the view to put into those bodies.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.MyHouseListContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyHouseListPresenter implements MyHouseListContract.Presenter {

    private Context context;
    private MyHouseListContract.View view;

    private CompositeSubscription subscriptions;

    public MyHouseListPresenter(Context context, MyHouseListContract.View view) {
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
        // Unsubscribes all pending list or delete calls while keeping the set usable for new ones.
        subscriptions.clear();
    }

    @Override
    public String getUserId() {
        // A new SPUtil instance is made from the stored context on every call.
        return SPUtil.newInstance(context).getString("id");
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
    public void getMyHouse(String reqBody) {
        view.showLoadingDialog();
        // reqBody holds the list query as text and is wrapped by NetworkUtils.getRequestBody; the
        // whole MyHouseListBean goes to displayMyHouse.
        Subscription subscription = ApiClient.requestService.getHouseList(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<MyHouseListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<MyHouseListBean>() {
                    @Override
                    public void onSuccess(MyHouseListBean entity) {
                        view.hideLoadingDialog();
                        view.displayMyHouse(entity);
                    }

                    @Override
                    public void onFailure(MyHouseListBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void deleteMyHouse(String reqBody, final String houseId) {
        view.showLoadingDialog();
        // Only reqBody is sent to the server. houseId is kept final so the success callback can
        // tell the view which row went away, as in deleteSuccess(result, "42") for the house with
        // id 42.
        Subscription subscription = ApiClient.requestService.deleteHouse(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        view.hideLoadingDialog();
                        view.deleteSuccess(entity, houseId);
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
