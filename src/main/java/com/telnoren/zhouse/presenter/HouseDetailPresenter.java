/*
 * Loads and saves one customer-house detail record and resolves location details, passing each
 * result to a MyHouseDetailContract.View. The detail load and the save open the loading dialog
 * first and close it on either outcome; the location lookup opens none and closes it only on
 * failure. Every request's Subscription is tracked in one CompositeSubscription so unSubscribe can
 * cancel those still pending. The two getters read the stored user id and access token from
 * SPUtil.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.MyHouseDetailContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.CustInfoResult;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.LocationDetailBean;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class HouseDetailPresenter implements MyHouseDetailContract.Presenter {

    private Context context;
    private MyHouseDetailContract.View view;
    private CompositeSubscription subscriptions;

    public HouseDetailPresenter(Context context, MyHouseDetailContract.View view) {
        this.context = context;
        this.view = view;
        // The composite is created before setPresenter, so a request started from inside that call
        // is already tracked.
        subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests but keeps the composite usable for later ones.
        subscriptions.clear();
    }

    @Override
    public void getMyHouseInfo(String id) {
        // The id goes to getHouseCustDetail, the same endpoint HomePresenter.getMyHouseCustInfo
        // calls with a customer id. If the request is cleared before it finishes, the dialog
        // opened here is not closed.
        view.showLoadingDialog();
        Subscription subscription
                = ApiClient
                .requestService
                .getHouseCustDetail(id)
                .compose(RxSchedulerUtils.<HouseDetailBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<HouseDetailBean>() {
                    @Override
                    public void onSuccess(HouseDetailBean entity) {
                        view.hideLoadingDialog();
                        view.displayMyHouse(entity);
                    }

                    @Override
                    public void onFailure( HouseDetailBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void saveHouseInfo(String reqBody) {
        // The body string becomes the request body through NetworkUtils. The returned
        // CustInfoResult reaches saveResult only after the dialog has been closed.
        view.showLoadingDialog();
        Subscription subscription
                = ApiClient
                .requestService
                .saveHouseCustDetail(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<CustInfoResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<CustInfoResult>() {
                    @Override
                    public void onSuccess(CustInfoResult entity) {
                        view.hideLoadingDialog();
                        view.saveResult(entity);
                    }

                    @Override
                    public void onFailure( CustInfoResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public String getUserId() {
        return SPUtil.newInstance(context).getString("id");
    }

    @Override
    public String getAccessToken() {
        // Read from storage on each call; getCommunityList does not read it itself, so the caller
        // has to pass the token in.
        return SPUtil.newInstance(context).getString("access_token");
    }

    @Override
    public void getCommunityList(String lat, String lng, String accessToken) {
        // Failure hides the dialog without a toast, so the view gets no community list and no
        // message.
        Subscription subscription
                = ApiClient
                .requestService
                .getLocationDetail(lat, lng, accessToken)
                .compose(RxSchedulerUtils.<LocationDetailBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<LocationDetailBean>() {
                    @Override
                    public void onSuccess(LocationDetailBean result) {
                        view.displayCommunityList(result);
                    }

                    @Override
                    public void onFailure( LocationDetailBean result, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                    }
                });
        subscriptions.add(subscription);
    }
}
