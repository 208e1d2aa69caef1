/*
 * Drives the home screen: each request method sends one call through ApiClient.requestService and
 * the shared RxSchedulerUtils transformer, then hands the decoded bean to a matching
 * HomeContract.View callback on success. On most failures it closes the loading dialog and shows
 * the server's errMsg. Every resulting Subscription goes into one CompositeSubscription, so
 * unSubscribe cancels whatever is still pending in one step. The getters read the logged-in user's
 * stored fields from SPUtil, and getUserInfo bundles them into one JSON string. The constructor
 * must run first, since it creates the composite and then registers the presenter with the view.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.contract.HomeContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.ActivateCodeResult;
import com.telnoren.zhouse.http.bean.CityBean;
import com.telnoren.zhouse.http.bean.CustInfoListResult;
import com.telnoren.zhouse.http.bean.FirstAppHomeMessageBean;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.VersionController;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public final class HomePresenter implements HomeContract.Presenter {
    /**
     * Used only to open SPUtil for the stored-user getters; no request method reads it.
     */
    private Context mContext;
    /**
     * Target of every success and failure callback; callbacks reach it only while their
     * subscription is still tracked and live, which is why unSubscribe clears them.
     */
    private HomeContract.View view;
    /**
     * Holds every request this presenter has started; it is created once and reused, because
     * unSubscribe empties it with clear() without closing it.
     */
    private CompositeSubscription subscriptions;

    public HomePresenter(Context context, HomeContract.View view) {
        this.mContext = context;
        this.view = view;
        // The composite is built before setPresenter, so a request the view starts from inside
        // setPresenter already has somewhere to be tracked.
        subscriptions = new CompositeSubscription();
        this.view.setPresenter(this);
    }

    @Override
    public void getVersionInfo() {
        // Asks for version info for the "android" platform and passes the VersionController
        // straight to displayVersion, without showing or hiding the loading dialog.
        Subscription subscription = ApiClient
                .requestService
                .getVersionInfo("android")
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<VersionController>() {
                    @Override
                    public void onSuccess(VersionController result) {
                        view.displayVersion(result);
                    }

                    // A failed version check is ignored: no toast, no dialog change, and the view
                    // hears nothing.
                    @Override
                    public void onFailure( VersionController result, int errCode, String errMsg) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void submitPosition(String reqBody) {
        // The body goes through the local requestBody helper rather than NetworkUtils, so it is
        // sent with an application/json media type. Success only signals view.success(); the
        // returned ActivateCodeResult is not read.
        Subscription subscription = ApiClient
                .requestService
                .submitPosition(requestBody(reqBody))
                .compose(RxSchedulerUtils.<ActivateCodeResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<ActivateCodeResult>() {
                    @Override
                    public void onSuccess(ActivateCodeResult result) {
                        view.success();
                    }

                    // Failures are silent, so view.success() is simply never called.
                    @Override
                    public void onFailure( ActivateCodeResult result, int errCode, String errMsg) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateBluetoothLog(String reqBody) {
        // Fire-and-forget upload: both callbacks are empty, so the view never learns the outcome.
        // The subscription is still tracked, so unSubscribe can cancel an upload that has not
        // finished.
        Subscription subscription = ApiClient
                .requestService
                .submitBluetoothLog(requestBody(reqBody))
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                    }

                    @Override
                    public void onFailure( SimpleResult result, int errCode, String errMsg) {

                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public String getUserId() {
        // Each getter opens a new SPUtil over mContext and reads one stored key; the value is
        // whatever was last saved under that key.
        return SPUtil.newInstance(mContext).getString("id");
    }

    @Override
    public String getCompanyId() {
        return SPUtil.newInstance(mContext).getString("companyId");
    }

    @Override
    public String getPassportId() {
        return SPUtil.newInstance(mContext).getString("passportId");
    }

    @Override
    public String getLabel() {
        return SPUtil.newInstance(mContext).getString("label");
    }

    @Override
    public String getUserInfo() {
        // Collects sixteen stored string fields plus the parsed permission list into a fastjson
        // object and returns it as JSON text; each field is read through its own SPUtil instance.
        JSONObject user_info = new JSONObject();
        user_info.put("id", SPUtil.newInstance(mContext).getString("id"));
        user_info.put("phone", SPUtil.newInstance(mContext).getString("phone"));
        user_info.put("headPortrait", SPUtil.newInstance(mContext).getString("headPortrait"));
        user_info.put("nickname", SPUtil.newInstance(mContext).getString("nickname"));
        user_info.put("isUseIm", SPUtil.newInstance(mContext).getString("isUseIm"));
        user_info.put("imAccountId", SPUtil.newInstance(mContext).getString("imAccountId"));
        user_info.put("imAccountToken", SPUtil.newInstance(mContext).getString("imAccountToken"));
        user_info.put("passportId", SPUtil.newInstance(mContext).getString("passportId"));
        user_info.put("companyId", SPUtil.newInstance(mContext).getString("companyId"));
        user_info.put("company_name", SPUtil.newInstance(mContext).getString("company_name"));
        user_info.put("hasPermission", SPUtil.newInstance(mContext).getString("hasPermission"));
        user_info.put("label", SPUtil.newInstance(mContext).getString("label"));
        user_info.put("expires_in", SPUtil.newInstance(mContext).getString("expires_in"));
        user_info.put("access_token", SPUtil.newInstance(mContext).getString("access_token"));
        user_info.put("deviceInfo", SPUtil.newInstance(mContext).getString("deviceInfo"));
        user_info.put("deviceId", SPUtil.newInstance(mContext).getString("deviceId"));
        // The permission list is stored as JSON array text under user_permission_array and is
        // parsed back into OperationDTOList objects. That way it serializes as a nested array
        // rather than a quoted string; for example, a stored two-element array comes out as a
        // two-element list under operationDTOList.
        user_info.put("operationDTOList", JSON.parseArray(SPUtil.newInstance(mContext).getString("user_permission_array"), LoginResult.DataEntity.OperationDTOList.class));
        return user_info.toString();
    }

    @Override
    public String getUserPermissionString() {
        // Returns the raw permission JSON text unparsed; unlike the one-argument reads above, it
        // passes null as the second argument to getString.
        return SPUtil.newInstance(mContext).getString("user_permission_array", null);
    }

    @Override
    public String getDefaultSkin() {
        // Same two-argument read as the permission getter, for the default_skin key.
        return SPUtil.newInstance(mContext).getString("default_skin", null);
    }

    /**
     * Nothing starts on attach; every request runs only when the view calls its method.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {
        // clear() unsubscribes and drops every tracked request but leaves the composite open, so
        // later calls on this presenter can still add subscriptions. unsubscribe() would instead
        // make every future add cancel at once.
        subscriptions.clear();
    }

    /**
     * Wraps the string as-is under an application/json media type. Only submitPosition and
     * updateBluetoothLog use it; the other body requests go through NetworkUtils.getRequestBody.
     */
    private RequestBody requestBody(String criteria) {
        return RequestBody.create(MediaType.parse("application/json"), criteria);
    }

    @Override
    public void getMyHouseList(String reqBody) {
        // Does not open the loading dialog, and success does not close it; only failure hides it
        // and toasts errMsg. A dialog the caller opened is therefore closed here only on error.
        Subscription subscription = ApiClient
                .requestService
                .getHouseList(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<MyHouseListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<MyHouseListBean>() {
                    @Override
                    public void onSuccess(MyHouseListBean entity) {
                        view.displayMyHouseList(entity);
                    }

                    @Override
                    public void onFailure( MyHouseListBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getMyHouse(String houseID) {
        // Same pattern as the list call, but houseID is passed as a plain string argument rather
        // than a JSON body.
        Subscription subscription = ApiClient
                .requestService
                .getHouseDetail(houseID)
                .compose(RxSchedulerUtils.<MyHouseBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<MyHouseBean>() {
                    @Override
                    public void onSuccess(MyHouseBean entity) {
                        view.displayMyHouse(entity);
                    }

                    @Override
                    public void onFailure( MyHouseBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getHouseHistoryInfo(final String houseID) {
        // houseID is final so the callback can hand it back with the result. The view then knows
        // which house the history belongs to even when several lookups overlap.
        Subscription subscription = ApiClient
                .requestService
                .getHouseHistoryInfo(houseID)
                .compose(RxSchedulerUtils.<HouseHistoryResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<HouseHistoryResult>() {
                    @Override
                    public void onSuccess(HouseHistoryResult entity) {
                        view.displayHistoryInfo(entity, houseID);
                    }

                    @Override
                    public void onFailure( HouseHistoryResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getMyHouseCustInfo(String custID, final String houseID) {
        // This call opens the dialog itself, and both outcomes close it before reporting. If
        // unSubscribe clears the request before it finishes, neither callback runs and the dialog
        // stays open.
        view.showLoadingDialog();
        // The request is keyed by custID, while houseID travels along to displayCustInfo so the
        // view can tie the customer detail to its house.
        Subscription subscription = ApiClient
                .requestService
                .getHouseCustDetail(custID)
                .compose(RxSchedulerUtils.<HouseDetailBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<HouseDetailBean>() {
                    @Override
                    public void onSuccess(HouseDetailBean entity) {
                        view.hideLoadingDialog();
                        view.displayCustInfo(entity, houseID);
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
    public void getMyHouseCustInfoList(String reqBody) {
        // Same open-and-close dialog pairing as getMyHouseCustInfo, but the filter arrives as a
        // JSON body string.
        view.showLoadingDialog();
        Subscription subscription = ApiClient
                .requestService
                .getHouseCustDetailList(NetworkUtils.getRequestBody(reqBody))
                .compose(RxSchedulerUtils.<CustInfoListResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<CustInfoListResult>() {
                    @Override
                    public void onSuccess(CustInfoListResult entity) {
                        view.hideLoadingDialog();
                        view.displayCustInfoList(entity);
                    }

                    @Override
                    public void onFailure( CustInfoListResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getCommunityList(String lat, String lng) {
        // Resolves a location from lat and lng passed as strings. Failure only hides the dialog,
        // with no toast, so a failed lookup stays silent to the user.
        Subscription subscription = ApiClient
                .requestService
                .getCity(lat, lng)
                .compose(RxSchedulerUtils.<CityBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<CityBean>() {
                    @Override
                    public void onSuccess(CityBean result) {
                        view.displayCommunityList(result);
                    }

                    @Override
                    public void onFailure( CityBean result, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void isUsable(String passportId) {
        // Checks passportId and hands the SimpleResult to the view unread, so the view decides
        // what the answer means.
        Subscription subscription
                = ApiClient
                .requestService
                .isUsable(passportId)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        view.isUsable(result);
                    }

                    @Override
                    public void onFailure( SimpleResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void updateIsRead(String id, String isRead, String userId) {
        // Sends id, isRead and userId together; the dialog opened here is closed on both outcomes
        // before the view is told.
        view.showLoadingDialog();
        Subscription subscription
                = ApiClient
                .requestService
                .updateIsRead(id, isRead, userId)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult entity) {
                        view.hideLoadingDialog();
                        view.updateIsRead(entity);
                    }

                    @Override
                    public void onFailure( SimpleResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void getFirstAPPHomeMsg(String userId) {
        // Opens no dialog but hides one on failure along with the toast, the same handling
        // hasNewMsg uses.
        Subscription subscription
                = ApiClient
                .requestService
                .getFirstAPPHomeMsg(userId)
                .compose(RxSchedulerUtils.<FirstAppHomeMessageBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<FirstAppHomeMessageBean>() {
                    @Override
                    public void onSuccess(FirstAppHomeMessageBean result) {
                        view.displayAppHomeMsg(result);
                    }

                    @Override
                    public void onFailure( FirstAppHomeMessageBean entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void hasNewMsg(String userId) {
        // The SimpleResult goes to displayNewMessage as returned; this presenter keeps no unread
        // state of its own.
        Subscription subscription
                = ApiClient
                .requestService
                .hasNewMsg(userId)
                .compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<SimpleResult>() {
                    @Override
                    public void onSuccess(SimpleResult result) {
                        view.displayNewMessage(result);
                    }

                    @Override
                    public void onFailure( SimpleResult entity, int errCode, String errMsg) {
                        view.hideLoadingDialog();
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }

    @Override
    public void labelGetDefault(String userId) {
        // Unlike the other failure handlers, this one toasts without calling hideLoadingDialog.
        Subscription subscription
                = ApiClient
                .requestService
                .labelGetDefault(userId)
                .compose(RxSchedulerUtils.<LabelDefaultBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<LabelDefaultBean>() {
                    @Override
                    public void onSuccess(LabelDefaultBean result) {
                        view.labelGetDefault(result);
                    }

                    @Override
                    public void onFailure( LabelDefaultBean result, int errCode, String errMsg) {
                        view.showToastMsg(errMsg);
                    }
                });
        subscriptions.add(subscription);
    }
}
