/*
 * Saves house, history, orientation and photo records, loads house history, OssInfo, a community
 * list and a shopping list through ApiClient, and builds a JSON snapshot of the stored user
 * profile. Every network call follows one pattern. It builds the request, applies the shared
 * RxSchedulerUtils transformer, and sends success to one view callback. Failure goes to a toast or
 * a dialog hide. The Subscription is then added to a CompositeSubscription that unSubscribe
 * clears. Stored values come from SPUtil string keys.
 */
package com.telnoren.zhouse.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.telnoren.zhouse.ZHouseApplication;
import com.telnoren.zhouse.contract.UnityContainerContract;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.CommunityListBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.util.NetworkUtils;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class UnityContainerPresenter implements UnityContainerContract.Presenter {

	private Context context;
	private UnityContainerContract.View mView;
	private CompositeSubscription subscriptions;

	/**
	 * Registering through setPresenter here wires the view to this presenter as soon as it is
	 * built.
	 */
	public UnityContainerPresenter(Context context, UnityContainerContract.View mView) {
		this.context = context;
		this.mView = mView;
		this.subscriptions = new CompositeSubscription();
		this.mView.setPresenter(this);
	}

	@Override
	public void subscribe() {

	}

	@Override
	public void unSubscribe() {
		// clear() cancels all pending requests but keeps the composite reusable for later calls,
		// which unsubscribe() would not.
		subscriptions.clear();
	}

	@Override
	public String getUserId() {
		return SPUtil.newInstance(context).getString("id");
	}

	@Override
	public void saveHouseInfo(String reqBody, final boolean isNewHouse, final String houseID, final String localHouseID) {
		Subscription subscription = ApiClient.requestService.saveHouseInfo(NetworkUtils.getRequestBody(reqBody))
				.compose(RxSchedulerUtils.<HouseSaveResult>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<HouseSaveResult>() {

					@Override
					public void onSuccess(HouseSaveResult entity) {
						mView.saveResult(entity, isNewHouse, houseID, localHouseID);
					}

					@Override
					public void onFailure(HouseSaveResult entity, int errCode, String errMsg) {
						mView.showToastMsg(errMsg);
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public void saveHistoryInfo(String reqBody, final boolean isNewHouse, final String houseID, final String localHouseID) {
		Subscription subscription = ApiClient.requestService.saveHouseHistoryInfo(NetworkUtils.getRequestBody(reqBody))
				.compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<SimpleResult>() {

					@Override
					public void onSuccess(SimpleResult entity) {
						mView.saveHistoryResult(entity, isNewHouse, houseID, localHouseID);
					}

					@Override
					public void onFailure(SimpleResult entity, int errCode, String errMsg) {
						mView.showToastMsg(errMsg);
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public void saveHouseOrientation(String reqBody, final String houseID) {
		Subscription subscription = ApiClient.requestService.saveHouseOrientation(NetworkUtils.getRequestBody(reqBody))
				.compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<SimpleResult>() {

					@Override
					public void onSuccess(SimpleResult entity) {
						mView.saveHouseOrientationResult(entity, houseID);
					}

					@Override
					public void onFailure(SimpleResult entity, int errCode, String errMsg) {
						mView.showToastMsg(errMsg);
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public void getHouseHistoryInfo(String houseID) {
		// No loading dialog is shown in this method, but both callbacks hide it. A dialog the view
		// showed before calling is therefore dismissed on success and on failure.
		Subscription subscription = ApiClient.requestService.getHouseHistoryInfo(houseID)
				.compose(RxSchedulerUtils.<HouseHistoryResult>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<HouseHistoryResult>() {

					@Override
					public void onSuccess(HouseHistoryResult entity) {
						mView.hideLoadingDialog();
						mView.updateHistoryInfo(entity);
					}

					@Override
					public void onFailure(HouseHistoryResult entity, int errCode, String errMsg) {
						mView.hideLoadingDialog();
						mView.showToastMsg(errMsg);
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public void getOssInfo() {
		// The fixed "thumbnail" string is the only request argument. On failure the loading dialog
		// is hidden and no message is shown.
		Subscription subscription = ApiClient.requestService.getOssInfo("thumbnail")
				.compose(RxSchedulerUtils.<OssInfo>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<OssInfo>() {

					@Override
					public void onSuccess(OssInfo result) {
						mView.setOssInfo(result);
					}

					@Override
					public void onFailure(OssInfo result, int errCode, String errMsg) {
						mView.hideLoadingDialog();
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public void getCommunityList(String lat, String lng, String accessToken) {
		// Coordinates and token are passed through as given. A failure only hides the loading
		// dialog, with no toast.
		Subscription subscription = ApiClient.requestService.getCommunityList(lat, lng, accessToken)
				.compose(RxSchedulerUtils.<CommunityListBean>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<CommunityListBean>() {

					@Override
					public void onSuccess(CommunityListBean result) {
						mView.displayCommunityList(result);
					}

					@Override
					public void onFailure(CommunityListBean result, int errCode, String errMsg) {
						mView.hideLoadingDialog();
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public void photoSaveOrUpdate(String reqBody) {
		// The view gets the SimpleResult on success; failures surface as a toast with the server
		// message.
		Subscription subscription = ApiClient.requestService.photoSaveOrUpdate(NetworkUtils.getRequestBody(reqBody))
				.compose(RxSchedulerUtils.<SimpleResult>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<SimpleResult>() {

					@Override
					public void onSuccess(SimpleResult entity) {
						mView.photoSaveOrUpdate(entity);
					}

					@Override
					public void onFailure(SimpleResult entity, int errCode, String errMsg) {
						mView.showToastMsg(errMsg);
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public String getLatitude(){
		// Latitude and longitude are stored as strings under separate keys, matching the String
		// parameters that getCommunityList takes.
		return SPUtil.newInstance(context).getString("latitude_data");
	}

	@Override
	public String getLongitude() {
		return SPUtil.newInstance(context).getString("longitude_data");
	}

	@Override
	public void getShoppingList() {
		// The company id here comes from ZHouseApplication, not from the "companyId" key that
		// getUserInfo reads.
		Subscription subscription = ApiClient.requestService.getShoppingList(ZHouseApplication.getCompanyId())
				.compose(RxSchedulerUtils.<ShoppingListBean>normalSchedulersTransformer())
				.subscribe(new BaseSubscriber<ShoppingListBean>() {

					@Override
					public void onSuccess(ShoppingListBean entity) {
						mView.updateShoppingList(entity);
					}

					@Override
					public void onFailure(ShoppingListBean entity, int errCode, String errMsg) {
						mView.showToastMsg(errMsg);
					}

				});
		subscriptions.add(subscription);
	}

	@Override
	public String getUserInfo() {

		// Copies sixteen stored profile strings, each under the same key name it is stored with,
		// then adds the permission list. toString on the fastjson object yields the whole profile
		// as JSON text.
		JSONObject info = new JSONObject();
		info.put("id", SPUtil.newInstance(context).getString("id"));
		info.put("phone", SPUtil.newInstance(context).getString("phone"));
		info.put("headPortrait", SPUtil.newInstance(context).getString("headPortrait"));
		info.put("nickname", SPUtil.newInstance(context).getString("nickname"));
		info.put("isUseIm", SPUtil.newInstance(context).getString("isUseIm"));
		info.put("imAccountId", SPUtil.newInstance(context).getString("imAccountId"));
		info.put("imAccountToken", SPUtil.newInstance(context).getString("imAccountToken"));
		info.put("passportId", SPUtil.newInstance(context).getString("passportId"));
		info.put("companyId", SPUtil.newInstance(context).getString("companyId"));
		info.put("company_name", SPUtil.newInstance(context).getString("company_name"));
		info.put("hasPermission", SPUtil.newInstance(context).getString("hasPermission"));
		info.put("label", SPUtil.newInstance(context).getString("label"));
		info.put("expires_in", SPUtil.newInstance(context).getString("expires_in"));
		info.put("access_token", SPUtil.newInstance(context).getString("access_token"));
		info.put("deviceInfo", SPUtil.newInstance(context).getString("deviceInfo"));
		info.put("deviceId", SPUtil.newInstance(context).getString("deviceId"));
		// Permissions are stored as a JSON array string under "user_permission_array". parseArray
		// turns it into OperationDTOList objects, so the output nests a real array under
		// "operationDTOList" instead of an escaped string.
		info.put("operationDTOList", JSON.parseArray(SPUtil.newInstance(context).getString("user_permission_array"), LoginResult.DataEntity.OperationDTOList.class));

		return info.toString();
	}
}
