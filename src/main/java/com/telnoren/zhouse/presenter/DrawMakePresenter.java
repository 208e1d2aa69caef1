/*
 * Saves and loads draw data as DrawResult for the current user. saveDrawInfo posts the caller's
 * JSON and hands the result to the view's saveResult, while getDrawInfo takes no argument: it
 * looks up the stored user id itself and gives the result to displayDraw. Both show a loading
 * dialog that either callback hides, and both add their Subscription to a CompositeSubscription
 * that unSubscribe clears. The id getters read the keys "id", "companyId" and "passportId" from
 * the SPUtil store.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.DrawMakeContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.DrawResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class DrawMakePresenter implements DrawMakeContract.Presenter {

    private Context context;
    private DrawMakeContract.View mView;
    private CompositeSubscription subscriptions;

    public DrawMakePresenter(Context context, DrawMakeContract.View mView) {
        this.context = context;
        this.mView = mView;
        subscriptions = new CompositeSubscription();
        // Called last so the view receives a presenter whose fields are already set.
        this.mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() keeps the composite usable, so saves or loads may be started again after it.
        subscriptions.clear();
    }

    @Override
    public String getUserId() {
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
    public void saveDrawInfo(String data) {
        mView.showLoadingDialog();
        Subscription subscription = ApiClient.requestService.saveDrawInfo(NetworkUtils.getRequestBody(data))
                .compose(RxSchedulerUtils.<DrawResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<DrawResult>() {
                    @Override
                    public void onSuccess(DrawResult response) {
                        mView.hideLoadingDialog();
                        mView.saveResult(response);
                    }

                    @Override
                    public void onFailure(DrawResult response, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getDrawInfo() {
        mView.showLoadingDialog();
        // The user id comes from getUserId at call time, so whatever is stored under "id" when the
        // request starts is what is sent.
        Subscription subscription = ApiClient.requestService.getDrawInfo(getUserId())
                .compose(RxSchedulerUtils.<DrawResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<DrawResult>() {
                    @Override
                    public void onSuccess(DrawResult response) {
                        mView.hideLoadingDialog();
                        mView.displayDraw(response);
                    }

                    @Override
                    public void onFailure(DrawResult response, int errCode, String errMsg) {
                        // On failure only the message is shown; displayDraw is not called.
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
