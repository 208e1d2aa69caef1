/*
 * Backs a single-house screen. It loads the house detail, toggles whether the house is public,
 * saves edited house info and fetches a shopping list. Each request shows the loading dialog,
 * subscribes through ApiClient.requestService, and hides the dialog before passing the result to a
 * view method or toasting the error message. All Subscriptions share one CompositeSubscription,
 * which unSubscribe clears. Stored user data is read through SPUtil.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.contract.MyHouseContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class MyHousePresenter implements MyHouseContract.Presenter {

    private Context context;
    private MyHouseContract.View view;

    private CompositeSubscription subscriptions;

    public MyHousePresenter(Context context, MyHouseContract.View view) {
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
        // Stops every pending call at once and leaves the set usable for the next request.
        subscriptions.clear();
    }

    @Override
    public void getMyHouse(String id) {
        view.showLoadingDialog();
        // id is passed straight to getHouseDetail without being wrapped as a body.
        Subscription subscription = ApiClient.requestService.getHouseDetail(id)
                .compose(RxSchedulerUtils.<MyHouseBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<MyHouseBean>() {
                    @Override
                    public void onSuccess(MyHouseBean entity) {
                        view.hideLoadingDialog();
                        view.displayMyHouse(entity);
                    }

                    @Override
                    public void onFailure(MyHouseBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public String getUserPermissionString(){
        // Passes null as a second argument, unlike the single-argument reads of "id", and returns
        // the stored permissions as one string, leaving any parsing to the caller.
        return SPUtil.newInstance(context).getString("user_permission_array", null);
    }

    @Override
    public void updateIsPublic(String id, int isPublic, String updateBy) {
        view.showLoadingDialog();
        // isPublic is sent as given together with the house id and updateBy, with no range check
        // here.
        Subscription subscription = ApiClient.requestService.updateIsPublic(id, isPublic, updateBy)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        view.hideLoadingDialog();
                        view.displayIsPublic(entity);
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
    public void saveHouseInfo(String reqBody) {
        view.showLoadingDialog();
        // The whole house is sent as one text body, and the returned HouseSaveResult goes to
        // displayHouseInfo.
        Subscription subscription = ApiClient.requestService.saveHouseInfo(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<HouseSaveResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<HouseSaveResult>() {
                    @Override
                    public void onSuccess(HouseSaveResult entity) {
                        view.hideLoadingDialog();
                        view.displayHouseInfo(entity);
                    }

                    @Override
                    public void onFailure(HouseSaveResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getShoppingList() {
        view.showLoadingDialog();
        // Takes the company id from ZHouseApplication.getCompanyId() rather than from SPUtil, so
        // the view passes no argument.
        Subscription subscription = ApiClient.requestService.getShoppingList(ZHouseApplication.getCompanyId())
                .compose(RxSchedulerUtils.<ShoppingListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<ShoppingListBean>() {
                    @Override
                    public void onSuccess(ShoppingListBean entity) {
                        view.hideLoadingDialog();
                        view.updateShoppingList(entity);
                    }

                    @Override
                    public void onFailure(ShoppingListBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public String getUserId() {
        // Reads the stored key "id" through a fresh SPUtil instance.
        return SPUtil.newInstance(context).getString("id");
    }

}
