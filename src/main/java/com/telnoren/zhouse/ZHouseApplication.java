package com.telnoren.zhouse;

import android.app.Application;
import android.content.Context;

import com.telnoren.zhouse.db.DBHelper;
import com.telnoren.zhouse.http.AppLocalClient;
import com.telnoren.zhouse.http.bean.AccessToken;
import com.telnoren.zhouse.util.SPUtil;

public class ZHouseApplication extends Application {

    private static ZHouseApplication instance;

    private AppLocalClient appLocalClient;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DBHelper.init();
    }

    public static ZHouseApplication getInstance() {
        return instance;
    }

    /**
     * 本地户型数据同步到服务器
     */
    public AppLocalClient getAppLocalClient() {
        if (appLocalClient == null) {
            appLocalClient = new AppLocalClient(getApplicationContext());
        }
        return appLocalClient;
    }

    public static String getUserId_2() {
        return SPUtil.newInstance(instance).getString("id");
    }

    public static String getPassportId() {
        return SPUtil.newInstance(instance).getString("passportId");
    }

    public static String getCompanyId() {
        return SPUtil.newInstance(instance).getString("companyId");
    }

    public static String getDeviceId_2() {
        return SPUtil.newInstance(instance).getString("deviceId");
    }

    public static String getPhone() {
        return SPUtil.newInstance(instance).getString("phone");
    }

    /**
     * 保存 access_token，有效期从现在算起
     */
    public static void saveTokenInfo(Context context, AccessToken token) {
        if (token == null) {
            return;
        }
        SPUtil sp = SPUtil.newInstance(context);
        sp.putString("access_token", token.getAccess_token());
        sp.putString("expires_in", token.getExpires_in());
        sp.putLong("login_time", System.currentTimeMillis());
    }

    /**
     * 退出登录，清除保存的用户信息
     */
    public static void clearUserInfo(Context context) {
        SPUtil.newInstance(context).clear();
    }
}
