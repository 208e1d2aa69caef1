/*
 * Holds process-wide state: a static reference to itself, a lazily built local sync client, flags
 * and the Unity activity that screens share, the Bluetooth rangefinder, and three aligned
 * province, city and district name lists. The user session lives in SharedPreferences through
 * SPUtil. saveUserInfo, saveImInfo and saveTokenInfo write it, the static getters read it back,
 * and clearUserInfo wipes it. The static getters read through instance, so they need onCreate to
 * have run first. getOperationList and getAreaList send network requests whose results arrive
 * later, in preferences or in the shared lists.
 */
package com.telnoren.zhouse;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.ApiClient;
import com.telnoren.zhouse.http.AppLocalClient;
import com.telnoren.zhouse.http.base.BaseSubscriber;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.http.bean.AllAreaBean;
import com.telnoren.zhouse.http.bean.LoginResult;
import com.telnoren.zhouse.http.bean.OperationListBean;
import com.telnoren.zhouse.http.bean.TImBean;
import com.telnoren.zhouse.util.PermissionObserverManager;
import com.telnoren.zhouse.util.RxSchedulerUtils;
import com.telnoren.zhouse.util.SPUtil;
import com.telnoren.zhouse.util.SystemUtils;
import com.telnoren.zhouse.util.bluetooth.ACSUtility;
import com.telnoren.zhouse.util.tim.InitSDKBusiness;
import com.umeng.analytics.MobclickAgent;
import com.telnoren.zhouse3d.UnityPlayerActivity;

import java.util.ArrayList;

public class ZHouseApplication extends Application {

    /**
     * Assigned at the start of onCreate; every static getter below passes it to SPUtil, so calling
     * them earlier would hand SPUtil a null context.
     */
    private static ZHouseApplication instance;

    /**
     * Built on the first call to getAppLocalClient and reused after that; it is created from the
     * application context, so it is not tied to any one activity.
     */
    private AppLocalClient appLocalClient;

    // 常驻的Unity页面（启动页）
    private UnityPlayerActivity unityPlayerActivity;

    // 退出登录，关闭主页面
    private boolean isExit;
    // 退出应用时Unity页面随之退出
    private boolean isExitUnity;
    // Unity返回时打开的页面：1 主页，2 户型列表，3 户型详情，4 设置，5 照片详情
    private int unityToActivity;
    // 蓝牙测距仪，与Unity共用
    private ACSUtility acsUtility;

    // 省市区三级列表
    private ArrayList<String> provinceItems = new ArrayList<>();
    /**
     * Kept index-aligned with provinceItems: cityItems.get(p) holds the city names of province p,
     * and areaItems.get(p).get(c) holds the district names of city c in that province.
     */
    private ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the other initialisation calls, so anything they trigger that uses
        // getInstance or a static getter finds it non-null.
        instance = this;
        DBHelper.init();
        InitSDKBusiness.start(this);
        MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "YOUR_UMENG_APPKEY", "zhouse",
                MobclickAgent.EScenarioType.E_UM_NORMAL));
        // 蓝牙连接不会跨进程保留
        SPUtil.newInstance(this).putBoolean("is_success", false);
    }

    /**
     * Returns null until the framework has run onCreate.
     */
    public static ZHouseApplication getInstance() {
        return instance;
    }

    /**
     * 本地户型数据同步到服务器
     */
    public AppLocalClient getAppLocalClient() {
        // The client is only created on demand; later calls return the same instance.
        if (appLocalClient == null) {
            appLocalClient = new AppLocalClient(getApplicationContext());
        }
        return appLocalClient;
    }

    public boolean isExit() {
        return isExit;
    }

    public void setExit(boolean exit) {
        isExit = exit;
    }

    public boolean isExitUnity() {
        return isExitUnity;
    }

    public void setExitUnity(boolean exitUnity) {
        isExitUnity = exitUnity;
    }

    public UnityPlayerActivity getUnityPlayerActivity() {
        return unityPlayerActivity;
    }

    public void setUnityPlayerActivity(UnityPlayerActivity unityPlayerActivity) {
        this.unityPlayerActivity = unityPlayerActivity;
    }

    /**
     * Holds one of the codes listed in the field comment; 0 until a setter runs, which matches
     * none of those codes.
     */
    public int getUnityToActivity() {
        return unityToActivity;
    }

    public void setUnityToActivity(int unityToActivity) {
        this.unityToActivity = unityToActivity;
    }

    public ACSUtility getAcsUtility() {
        return acsUtility;
    }

    public void setAcsUtility(ACSUtility acsUtility) {
        this.acsUtility = acsUtility;
    }

    /**
     * Returns the live list, not a copy. getAreaList clears and refills it in place, so anyone
     * holding this reference sees the update.
     */
    public ArrayList<String> getProvinceItems() {
        return provinceItems;
    }

    public ArrayList<ArrayList<String>> getCityItems() {
        return cityItems;
    }

    public ArrayList<ArrayList<ArrayList<String>>> getAreaItems() {
        return areaItems;
    }

    /**
     * 更新用户可用的功能，保存后通知各页面
     */
    public void getOperationList() {
        // The company and passport ids come from the values saved at login. A failed request is
        // ignored, so the stored permission list stays as it was.
        ApiClient.requestService.operationList(getCompanyId(), getPassportId())
                .compose(RxSchedulerUtils.<OperationListBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<OperationListBean>() {
                    @Override
                    public void onSuccess(OperationListBean result) {
                        // The stored list is replaced only when the code is 200 and data is
                        // non-null. The same JSON string is saved under user_permission_array, the
                        // key saveUserInfo also writes at login, and is then pushed to observers
                        // so open screens can react.
                        if (result.getCode() == 200 && result.getData() != null) {
                            String permissions = JSON.toJSONString(result.getData());
                            SPUtil.newInstance(instance).putString("user_permission_array", permissions);
                            PermissionObserverManager.getInstance().notifyObserver(permissions);
                        }
                    }

                    @Override
                    public void onFailure(OperationListBean result, int errorNo, String msg) {
                    }
                });
    }

    /**
     * 获取省市区列表
     */
    public void getAreaList() {
        ApiClient.requestService.getAllList()
                .compose(RxSchedulerUtils.<AllAreaBean>normalSchedulersTransformer())
                .subscribe(new BaseSubscriber<AllAreaBean>() {
                    @Override
                    public void onSuccess(AllAreaBean result) {
                        // Any other code, or missing data, returns before the clear calls, so the
                        // previous lists survive a bad response.
                        if (result.getCode() != 200 || result.getData() == null) {
                            return;
                        }
                        // All three lists are cleared and rebuilt together so their indexes stay
                        // aligned, and repeated calls replace the data instead of appending to it.
                        provinceItems.clear();
                        cityItems.clear();
                        areaItems.clear();
                        // Example: a province with two cities, the first with three districts and
                        // the second with one. provinceItems gains one name, cityItems gains a
                        // two-name list, and areaItems gains a list holding a three-name list and
                        // a one-name list.
                        for (AllAreaBean.DataBean province : result.getData()) {
                            ArrayList<String> cities = new ArrayList<>();
                            ArrayList<ArrayList<String>> cityAreas = new ArrayList<>();
                            for (AllAreaBean.DataBean city : province.getChildren()) {
                                ArrayList<String> areas = new ArrayList<>();
                                for (AllAreaBean.DataBean area : city.getChildren()) {
                                    areas.add(area.getName());
                                }
                                cities.add(city.getName());
                                cityAreas.add(areas);
                            }
                            provinceItems.add(province.getName());
                            cityItems.add(cities);
                            areaItems.add(cityAreas);
                        }
                    }

                    @Override
                    public void onFailure(AllAreaBean result, int errorNo, String msg) {
                    }
                });
    }

    /**
     * Reads the id key written by saveUserInfo.
     */
    public static String getLoginUserId() {
        return SPUtil.newInstance(instance).getString("id");
    }

    public static String getPassportId() {
        return SPUtil.newInstance(instance).getString("passportId");
    }

    public static String getCompanyId() {
        return SPUtil.newInstance(instance).getString("companyId");
    }

    public static String getLoginDeviceId() {
        return SPUtil.newInstance(instance).getString("deviceId");
    }

    public static String getPhone() {
        return SPUtil.newInstance(instance).getString("phone");
    }

    /**
     * 保存登录、注册返回的用户信息
     */
    public static void saveUserInfo(Context context, LoginResult.DataEntity user) {
        // Overwrites each session key from the login or register response. The permission list is
        // turned into a JSON string so it can be stored, and the device id and model come from
        // this device rather than from the response.
        SPUtil sp = SPUtil.newInstance(context);
        sp.putString("id", user.getId());
        sp.putString("phone", user.getPhone());
        sp.putString("passportId", user.getPassportId());
        sp.putString("companyId", user.getCompanyId());
        sp.putString("company_name", user.getCompanyName());
        sp.putString("nickname", user.getNickname());
        sp.putString("headPortrait", user.getHeadPortrait());
        sp.putString("contract_phone", user.getContactPhone());
        sp.putString("sex", user.getSex());
        sp.putString("birthday", user.getBirthday());
        sp.putString("description", user.getDescription());
        sp.putString("isUseIm", user.getIsUseIm());
        sp.putString("imAccountId", user.getImAccountId());
        sp.putString("imAccountToken", user.getImAccountToken());
        sp.putString("hasPermission", user.getHasPermission());
        sp.putString("label", user.getLabel());
        sp.putString("user_permission_array", JSON.toJSONString(user.getOperationDTOList()));
        sp.putString("deviceId", SystemUtils.getDeviceId(context));
        sp.putString("deviceInfo", SystemUtils.getDeviceModel());
    }

    /**
     * 保存云通信账号
     */
    public static void saveImInfo(Context context, TImBean.DataBean im) {
        // Updates only the three IM keys and leaves the rest of the saved user info untouched.
        SPUtil sp = SPUtil.newInstance(context);
        sp.putString("isUseIm", im.getIsUseIm());
        sp.putString("imAccountId", im.getImAccountId());
        sp.putString("imAccountToken", im.getImAccountToken());
    }

    /**
     * 保存 access_token，有效期从现在算起
     */
    public static void saveTokenInfo(Context context, AccessToken token) {
        // A null token returns without writing anything, so any earlier token and its login_time
        // stay stored.
        if (token == null) {
            return;
        }
        SPUtil sp = SPUtil.newInstance(context);
        sp.putString("access_token", token.getAccess_token());
        sp.putString("expires_in", token.getExpires_in());
        // The current time is stored beside expires_in, giving the moment from which the stored
        // lifetime counts.
        sp.putLong("login_time", System.currentTimeMillis());
    }

    /**
     * 退出登录，清除保存的用户信息
     */
    public static void clearUserInfo(Context context) {
        // Shared by manual logout and by tIMLogout, so both paths leave the same local state.
        SPUtil.newInstance(context).clear();
    }

    /**
     * 云通信下线（被踢、票据过期）后清除本地登录信息
     */
    public static void tIMLogout(Context context) {
        // Delegates to clearUserInfo, so being signed out by the IM service clears local data
        // exactly as a manual logout does.
        clearUserInfo(context);
    }
}
