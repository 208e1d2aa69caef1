/*
 * Serves the settings screen. It reads and writes profile values in SPUtil and sends nickname,
 * avatar, feedback, logout and upload-info requests whose results or error text go back to the
 * view. Each request wraps the view's string body with NetworkUtils.getRequestBody where it takes
 * one and runs through RxSchedulerUtils.normalSchedulersTransformer. It shows the loading dialog
 * before sending and hides it on both outcomes. The local save methods write the "nickname" and
 * "headPortrait" keys that getNickName and getHeadPortrait read, and subscriptions are kept in a
 * CompositeSubscription that unSubscribe clears.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.SettingContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class SettingPresenter implements SettingContract.Presenter {

    private Context context ;
    private SettingContract.View mView;
    /**
     * Tracks every request so unSubscribe can cancel all of them.
     */
    private CompositeSubscription subscriptions;

    public SettingPresenter(Context context, SettingContract.View view) {
        this.context = context ;
        mView = view;
        subscriptions = new CompositeSubscription();
        // Runs after the composite is created, so requests started from inside setPresenter are
        // tracked.
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() cancels pending requests and keeps the composite open for new ones.
        subscriptions.clear();
    }

    @Override
    public String getHeadPortrait() {
        // Each getter builds a new SPUtil and reads one string key; nothing is cached in the
        // presenter.
        return SPUtil.newInstance(context).getString("headPortrait");
    }

    @Override
    public String getNickName() {
        return SPUtil.newInstance(context).getString("nickname");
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
    public String getPhone() {
        return SPUtil.newInstance(context).getString("phone");
    }

    @Override
    public void saveNicknameToLocal(String nickname) {
        // Writes only the local copy under "nickname"; saveNickname is the separate call that
        // sends it to the server.
        SPUtil.newInstance(context).putString("nickname", nickname);
    }

    @Override
    public void saveHeadToLocal(String headUrl) {
        // Stores the avatar address under "headPortrait", the key getHeadPortrait reads;
        // changeHead is what sends it to the server.
        SPUtil.newInstance(context).putString("headPortrait", headUrl);
    }

    /**
     * 保存用户昵称到服务器
     */
    @Override
    public void saveNickname(String reqBody) {
        mView.showLoadingDialog();
        // Uses the same saveUserExtend endpoint as changeHead; the two differ only in which view
        // callback receives the result.
        Subscription subscription = ApiClient.requestService.saveUserExtend(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.hideLoadingDialog();
                        mView.saveNicknameResult(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 保存用户头像到服务器
     *
     * @param reqBody
     */
    @Override
    public void changeHead(String reqBody) {
        mView.showLoadingDialog();
        // Same request as saveNickname, but the result goes to changeHeadResult instead.
        Subscription subscription = ApiClient.requestService.saveUserExtend(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.hideLoadingDialog();
                        mView.changeHeadResult(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 保存用户意见反馈
     *
     * @param reqBody
     */
    @Override
    public void saveFeedback(String reqBody) {
        mView.showLoadingDialog();
        // Posts to saveFeedback rather than saveUserExtend, with the same dialog and error
        // handling.
        Subscription subscription = ApiClient.requestService.saveFeedback(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.hideLoadingDialog();
                        mView.saveFeedbackResult(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * 退登
     *
     * @param reqBody
     */
    @Override
    public void logout(String reqBody) {
        mView.showLoadingDialog();
        // Only reports the server's answer to logoutResult; no stored value is removed here.
        Subscription subscription = ApiClient.requestService.logout(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        mView.hideLoadingDialog();
                        mView.logoutResult(result);
                    }

                    @Override
                    public void onFailure(SimpleResult result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getOssInfo() {
        mView.showLoadingDialog();
        // The literal "headPortrait" is the only argument sent, and the returned OssInfo goes to
        // setOssInfo.
        Subscription subscription = ApiClient.requestService.getOssInfo("headPortrait")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<OssInfo>() {
                    @Override
                    public void onSuccess(OssInfo result) {
                        mView.hideLoadingDialog();
                        mView.setOssInfo(result);
                    }

                    @Override
                    public void onFailure(OssInfo result, int errCode, String errMsg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
