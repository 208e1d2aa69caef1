/*
 * Backs a personal-info screen in two separate ways: profile fields are read from and written to
 * local storage through SPUtil, one string key per field, and three update calls plus an OSS-info
 * lookup go to the server through ApiClient. Each network method first shows the view's loading
 * dialog, then subscribes to a request run through the shared RxSchedulerUtils transformer.
 * Success goes to a field-specific view callback and failure to a toast, and the dialog is hidden
 * in both cases. Every request's Subscription is kept in one CompositeSubscription, so unSubscribe
 * can cancel whatever is still pending.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.telnoren.zhouse.contract.PersonalInfoContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class PersonalInfoPresenter implements PersonalInfoContract.Presenter{

    private PersonalInfoContract.View mView;
    /**
     * Holds every request this presenter starts until unSubscribe clears it.
     */
    private CompositeSubscription subscriptions;
    /**
     * Used to open SPUtil for the local reads and writes; each access calls SPUtil.newInstance
     * again rather than keeping one instance.
     */
    private Context context;

    public PersonalInfoPresenter(Context context, PersonalInfoContract.View view){
        this.context = context;
        this.mView = view;

        // Created before setPresenter hands this presenter to the view, so a request the view
        // starts from inside that call already has a container to join.
        subscriptions = new CompositeSubscription();
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {}

    @Override
    public void unSubscribe() {
        // clear() unsubscribes all pending requests and empties the container but leaves it
        // usable, so the presenter can still start requests afterwards; unsubscribe() would
        // instead make every later add() cancel its request at once.
        subscriptions.clear();
    }

    @Override
    public String getHeadPortrait() {
        // Each getter returns whatever SPUtil holds under its key; the keys must match the ones
        // the save*ToLocal methods write, e.g. the phone is both read and written under
        // "contract_phone".
        return SPUtil.newInstance(context).getString("headPortrait");
    }

    @Override
    public String getNickName() {
        return SPUtil.newInstance(context).getString("nickname");
    }

    @Override
    public String getContactPhone() {
        return SPUtil.newInstance(context).getString("contract_phone");
    }

    @Override
    public String getSex() {
        return SPUtil.newInstance(context).getString("sex");
    }

    @Override
    public String getBirthday() {
        return SPUtil.newInstance(context).getString("birthday");
    }

    @Override
    public String getDescription() {
        return SPUtil.newInstance(context).getString("description");
    }

    /**
     * The "id", "companyId" and "passportId" keys are read here but never written by this
     * presenter.
     */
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
    public void saveNicknameToLocal(String nickname) {
        // Local saves only write to SPUtil and send nothing to the server; the server-side updates
        // go through saveSex, saveBirthday and changeHead.
        SPUtil.newInstance(context).putString("nickname", nickname);
    }

    @Override
    public void saveContactPhoneToLocal(String contract_phone) {
        SPUtil.newInstance(context).putString("contract_phone", contract_phone);
    }

    @Override
    public void saveSexToLocal(String sex) {
        SPUtil.newInstance(context).putString("sex", sex);
    }

    @Override
    public void saveBirthdayToLocal(String birthday) {
        SPUtil.newInstance(context).putString("birthday", birthday);
    }

    @Override
    public void saveDescriptionToLocal(String description) {
        SPUtil.newInstance(context).putString("description", description);
    }

    @Override
    public void saveHeadToLocal(String headPortrait) {
        SPUtil.newInstance(context).putString("headPortrait", headPortrait);
    }


    /**
     * Sends the caller-built string, turned into a request body by NetworkUtils, to saveUserExtend
     * without inspecting it, so the body alone decides which field changes; saveBirthday and
     * changeHead use the same endpoint and differ only in which view callback they reach.
     */
    @Override
    public void saveSex(String body) {

        // Shown before subscribing so it is visible before any result can arrive; both callbacks
        // below hide it again.
        mView.showLoadingDialog();

        Subscription subscription = ApiClient.requestService
                .saveUserExtend(NetworkUtils.getRequestBody(body))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.hideLoadingDialog();
                        // The result goes to the view unchanged; this method does not write the
                        // new value to local storage.
                        mView.saveSexResult(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int code, String msg) {
                        // Only the message is shown; the code and the entity are not used.
                        mView.hideLoadingDialog();
                        mView.showToastMsg(msg);
                    }
                });
        // Kept so unSubscribe can cancel the call if the view goes away first.
        subscriptions.add(subscription);
    }

    @Override
    public void saveBirthday(String body) {

        mView.showLoadingDialog();

        Subscription subscription = ApiClient.requestService
                .saveUserExtend(NetworkUtils.getRequestBody(body))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.hideLoadingDialog();
                        mView.saveBirthdayResult(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int code, String msg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void changeHead(String body) {

        mView.showLoadingDialog();

        Subscription subscription = ApiClient.requestService
                .saveUserExtend(NetworkUtils.getRequestBody(body))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        mView.hideLoadingDialog();
                        mView.changeHeadResult(entity);
                    }

                    @Override
                    public void onFailure(SimpleResult entity, int code, String msg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }

    /**
     * Asks for OSS info with the fixed "headPortrait" argument and passes the returned OssInfo to
     * the view through setOssInfo.
     */
    @Override
    public void getOssInfo() {

        mView.showLoadingDialog();

        Subscription subscription = ApiClient.requestService
                .getOssInfo("headPortrait")
                .compose(RxSchedulerUtils.<OssInfo>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<OssInfo>() {
                    @Override
                    public void onSuccess(OssInfo entity) {
                        mView.hideLoadingDialog();
                        mView.setOssInfo(entity);
                    }

                    @Override
                    public void onFailure(OssInfo entity, int code, String msg) {
                        mView.hideLoadingDialog();
                        mView.showToastMsg(msg);
                    }
                });
        subscriptions.add(subscription);
    }
}
