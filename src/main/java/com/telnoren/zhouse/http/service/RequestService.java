/*
 * Declares the backend endpoints for Retrofit: each method binds one relative path and HTTP verb
 * to a typed result bean. Most POST methods take a RequestBody that the caller builds and that is
 * sent as is. GET methods and a few POSTs carry their inputs as query parameters, and Retrofit
 * leaves out any query parameter passed as null. Nearly all methods return an RxJava 1 Observable,
 * which needs an Rx call adapter and sends its request only when subscribed. getTokenSynch returns
 * a Call instead, so it can be executed on the current thread.
 */
package com.telnoren.zhouse.http.service;

import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.ActivateCodeResult;
import com.telnoren.zhouse.http.bean.AllAreaBean;
import com.telnoren.zhouse.http.bean.AuthorizeInfoBean;
import com.telnoren.zhouse.http.bean.BuyRecordsBean;
import com.telnoren.zhouse.http.bean.CityBean;
import com.telnoren.zhouse.http.bean.CommunityListBean;
import com.telnoren.zhouse.http.bean.CreateOrderBean;
import com.telnoren.zhouse.http.bean.CustInfoListResult;
import com.telnoren.zhouse.http.bean.CustInfoResult;
import com.telnoren.zhouse.http.bean.DrawResult;
import com.telnoren.zhouse.http.bean.FirstAppHomeMessageBean;
import com.telnoren.zhouse.http.bean.GetAndReadBean;
import com.telnoren.zhouse.http.bean.HouseDetailBean;
import com.telnoren.zhouse.http.bean.HouseHistoryResult;
import com.telnoren.zhouse.http.bean.HouseSaveResult;
import com.telnoren.zhouse.http.bean.LabelDefaultBean;
import com.telnoren.zhouse.http.bean.LabelListBean;
import com.telnoren.zhouse.http.bean.LocationDetailBean;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.MessageDetailBean;
import com.telnoren.zhouse.http.bean.MessageListBean;
import com.telnoren.zhouse.http.bean.MyHouseBean;
import com.telnoren.zhouse.http.bean.MyHouseListBean;
import com.telnoren.zhouse.http.bean.NewbieGuideMenu;
import com.telnoren.zhouse.http.bean.OperationListBean;
import com.telnoren.zhouse.http.bean.OssInfo;
import com.telnoren.zhouse.http.bean.PhotoGroupListBean;
import com.telnoren.zhouse.http.bean.PhotoGroupSyncBean;
import com.telnoren.zhouse.http.bean.PhotoListBean;
import com.telnoren.zhouse.http.bean.PlugInMarketBean;
import com.telnoren.zhouse.http.bean.PrizeCouponListBean;
import com.telnoren.zhouse.http.bean.SaleItemDetailBean;
import com.telnoren.zhouse.http.bean.ShoppingListBean;
import com.telnoren.zhouse.http.bean.SimpleResult;
import com.telnoren.zhouse.http.bean.TImBean;
import com.telnoren.zhouse.http.bean.UrlResult;
import com.telnoren.zhouse.http.bean.VersionController;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface RequestService {
    /**
     * The caller picks the device-type value; the result bean describes the latest version for
     * that type.
     */
    @GET("app-version/get-latest")
    Observable<VersionController> getVersionInfo(@Query("device-type") String deviceType);

    /**
     * The body's JSON fields are set by the caller; only a SimpleResult comes back.
     */
    @POST("user/send-verification-code")
    Observable<SimpleResult> getVCode(@Body RequestBody reqBody);

    /**
     * Login and register both return LoginResult, so callers can handle either response the same
     * way.
     */
    @POST("user/login")
    Observable<LoginResult> login(@Body RequestBody reqBody);

    @POST("user/register")
    Observable<LoginResult> register(@Body RequestBody reqBody);

    /**
     * The phone is sent as a query parameter, which Retrofit URL-encodes.
     */
    @GET("user/regex-phone")
    Observable<SimpleResult> regexPhone(@Query("phone") String phone);

    @GET("user/check-phone")
    Observable<SimpleResult> checkPhone(@Query("phone") String phone);

    @POST("user/logout")
    Observable<SimpleResult> logout(@Body RequestBody reqBody);

    @POST("user/reset-password")
    Observable<SimpleResult> resetPassword(@Body RequestBody reqBody);

    /**
     * Same path as getTokenSynch; this form is for reactive callers, while the interceptor needs
     * the blocking Call.
     */
    @POST("user/get-token")
    Observable<AccessToken> getToken(@Body RequestBody reqBody);

    @POST("user/get-token")
    Call<AccessToken> getTokenSynch(@Body RequestBody reqBody);



    @POST("house/sync")
    Observable<HouseSaveResult> saveHouseInfo(@Body RequestBody reqBody);

    @POST("photoInfo/saveOrUpdate")
    Observable<SimpleResult> photoSaveOrUpdate(@Body RequestBody photoSaveOrUpdate);

    @POST("photoInfo/deleteByIds")
    Observable<SimpleResult> photoDeleteByIds(@Body RequestBody reqBody);

    @POST("customer-info/save")
    Observable<CustInfoResult> saveHouseCustDetail(@Body RequestBody reqBody);

    /**
     * Fetches one customer record by id; getHouseCustDetailList fetches several through a POST
     * body.
     */
    @GET("customer-info/get-detail")
    Observable<HouseDetailBean> getHouseCustDetail(@Query("id") String id);

    @GET("area/getAllList")
    Observable<AllAreaBean> getAllList();

    @POST("photoInfo/changeGroup")
    Observable<SimpleResult> photoChangeGroup(@Body RequestBody reqBody);

    @GET("notifications/getFirstAPPHomeMsg")
    Observable<FirstAppHomeMessageBean> getFirstAPPHomeMsg(@Query("userId") String userId);

    @POST("house/get-list")
    Observable<MyHouseListBean> getHouseList(@Body RequestBody reqBody);

    @POST("house/delete")
    Observable<SimpleResult> deleteHouse(@Body RequestBody reqBody);

    /**
     * A POST with no body: all three inputs travel in the query string, and the int isPublic is
     * written as decimal text.
     */
    @POST("house/updateIsPublic")
    Observable<SimpleResult> updateIsPublic(@Query("id") String id,
                                            @Query("isPublic") int isPublic,
                                            @Query("updateBy") String updateBy);


    @POST("photoInfo/list")
    Observable<PhotoListBean> photolist(@Body RequestBody reqBody);

    /**
     * Takes no parameters, and its reply is read as a plain SimpleResult.
     */
    @GET("notice/get-detail")
    Observable<SimpleResult> getAdInfo();

    @POST("house/save-orientation")
    Observable<SimpleResult> saveHouseOrientation(@Body RequestBody reqBody);

    /**
     * Sent as a GET with only a query parameter, even though the path names an update.
     */
    @GET("notifications/updateAllRead")
    Observable<SimpleResult> updateAllRead(@Query("userId") String userId);

    /**
     * The readedStatus argument is sent under the key isRead, as a string.
     */
    @GET("notifications/updateIsRead")
    Observable<SimpleResult> updateIsRead(@Query("id") String id,
                                          @Query("isRead") String readedStatus,
                                          @Query("userId") String userId);

    /**
     * The urlName argument is sent under the key name, and its value picks the config entry
     * returned.
     */
    @GET("system-config/get-by-name")
    Observable<UrlResult> getBuyUrl(@Query("name") String  urlName);

    @POST("user-extend/save")
    Observable<SimpleResult> saveUserExtend(@Body RequestBody reqBody);

    @GET("notifications/hasNewMsg")
    Observable<SimpleResult> hasNewMsg(@Query("userId") String userId);

    /**
     * Both ids are sent as separate query parameters; a null one is left out rather than sent
     * empty.
     */
    @GET("operation/list")
    Observable<OperationListBean> operationList(@Query("companyId") String companyId, @Query("passportId") String passportId);

    @GET("saleItem/getSaleItemIdMapForOperation")
    Observable<ShoppingListBean> getShoppingList(@Query("companyId") String companyId);

    /**
     * The query key here is user-id with a hyphen, unlike the userId key used elsewhere; the
     * server expects each spelling as written.
     */
    @GET("drawing-info/get-by-user-id")
    Observable<DrawResult> getDrawInfo(@Query("user-id") String userId);

    @POST("drawing-info/save")
    Observable<DrawResult> saveDrawInfo(@Body RequestBody reqBody);

    @POST("saleItem/list")
    Observable<PlugInMarketBean> getSaleItemList(@Body RequestBody reqBody);

    /**
     * A sale item is looked up by both its id and the company id.
     */
    @GET("saleItem/detail")
    Observable<SaleItemDetailBean> saleItemDetail(@Query("saleItemId") String saleItemId,
                                         @Query("companyId") String companyId);


    /**
     * Purchase records are filtered by releaseSystem and companyId.
     */
    @GET("saleItem/buyRecords")
    Observable<BuyRecordsBean> saleItemBuyRecords(@Query("releaseSystem") String releaseSystem,
                                                  @Query("companyId") String companyId);

    /**
     * Authorization info is requested through a POST body rather than query parameters.
     */
    @POST("saleItem/listAuthorizeInfo")
    Observable<AuthorizeInfoBean> listAuthorizeInfo(@Body RequestBody reqBody);

    @GET("houseHistory/list")
    Observable<HouseHistoryResult> getHouseHistoryInfo(@Query("houseId") String houseId);

    /**
     * A batch save: the caller packs every history entry into one body.
     */
    @POST("houseHistory/batchSave")
    Observable<SimpleResult> saveHouseHistoryInfo(@Body RequestBody reqBody);

    @POST("bluetoothLog/save")
    Observable<SimpleResult> submitBluetoothLog(@Body RequestBody reqBody);

    // 同步位置信息
    @POST("user-location-log/save")
    Observable<ActivateCodeResult> submitPosition(@Body RequestBody reqBody);

    @POST("customer-info/get-detail-list")
    Observable<CustInfoListResult> getHouseCustDetailList(@Body RequestBody reqBody);

    /**
     * Latitude and longitude are passed as strings, so the caller controls their number format.
     */
    @GET("geocoding/getCity")
    Observable<CityBean> getCity(@Query("latitude") String latitude,
                                 @Query("longitude") String longitude);

    /**
     * The token is passed in explicitly here; HttpRequestInterceptor then appends its own
     * access_token, so both values are sent.
     */
    @GET("geocoding/get-community-list")
    Observable<CommunityListBean> getCommunityList(@Query("lat") String lat,
                                                   @Query("lng") String lng,
                                                   @Query("access_token") String token);

    /**
     * Same coordinate keys and explicit token as getCommunityList, so here too the request carries
     * two access_token values.
     */
    @GET("geocoding/get-location-detail")
    Observable<LocationDetailBean> getLocationDetail(@Query("lat") String lat,
                                                     @Query("lng") String lng,
                                                     @Query("access_token") String token);

    /**
     * Returns a MyHouseBean for one house id; the house list comes from getHouseList.
     */
    @GET("house/get-detail")
    Observable<MyHouseBean> getHouseDetail(@Query("id") String id);

    @POST("feedback-info/save")
    Observable<SimpleResult> saveFeedback(@Body RequestBody reqBody);

    @POST("notifications/getList")
    Observable<MessageListBean> notificationsGetList(@Body RequestBody reqBody);

    @GET("notifications/getDetail")
    Observable<MessageDetailBean> notificationsGetDetail(@Query("id") String id);

    @POST("notifications/delete")
    Observable<SimpleResult> notificationsDelete(@Body RequestBody reqBody);

    /**
     * Fetches a notification by id for the given user; updateIsRead is the separate call for
     * changing read state alone.
     */
    @GET("notifications/getAndRead")
    Observable<GetAndReadBean> notificationsGetAndRead(@Query("id") String id,
                                                       @Query("userId") String userId);

    @POST("photoGroup/saveOrUpdate")
    Observable<SimpleResult> groupSaveOrUpdate(@Body RequestBody reqBody);

    @POST("photoGroup/deleteByIds")
    Observable<SimpleResult> groupDeleteByIds(@Body RequestBody reqBody);

    /**
     * Sync returns its own PhotoGroupSyncBean, unlike saveOrUpdate and deleteByIds, which return
     * SimpleResult.
     */
    @POST("photoGroup/sync")
    Observable<PhotoGroupSyncBean> groupSync(@Body RequestBody reqBody);

    @POST("photoGroup/list")
    Observable<PhotoGroupListBean> groupList(@Body RequestBody reqBody);

    @GET("prizeCoupon/isUsable")
    Observable<SimpleResult> isUsable(@Query("passportId") String passportId);

    @POST("prizeCoupon/list")
    Observable<PrizeCouponListBean> prizeCouponList(@Body RequestBody reqBody);

    @POST("prizeCoupon/use")
    Observable<SimpleResult> prizeCouponUse(@Body RequestBody reqBody);

    @GET("user-guide/find-all")
    Observable<NewbieGuideMenu> getUserGuide();

    @GET("label/getDefault")
    Observable<LabelDefaultBean> labelGetDefault(@Query("userId") String userId);

    /**
     * The labelId argument is sent under the key id, together with the user id.
     */
    @GET("label/setDefault")
    Observable<SimpleResult> labelSetDefault(@Query("id") String labelId,
                                             @Query("userId") String userId);

    @POST("label/list")
    Observable<LabelListBean> labelList(@Body RequestBody reqBody);

    /**
     * The order body is built by the caller; the reply is a CreateOrderBean.
     */
    @POST("saas-order/create")
    Observable<CreateOrderBean> getSaasOrderCreate(@Body RequestBody body);

    /**
     * The payment verification data goes in the body, and the outcome comes back as a
     * SimpleResult.
     */
    @POST("pay/verify-callback")
    Observable<SimpleResult> payVerifyCallback(@Body RequestBody reqBody);

    @POST("im/getIM")
    Observable<TImBean> getIM(@Body RequestBody reqBody);

    /**
     * The type query selects which OSS credentials the server issues.
     */
    @GET("app/getOssToken")
    Observable<OssInfo> getOssInfo(@Query("type") String type);

    /**
     * Shares ActivateCodeResult with the location-log save above.
     */
    @POST("user/activate-code")
    Observable<ActivateCodeResult> getCode(@Body RequestBody reqBody);

}
