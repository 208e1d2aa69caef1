package com.telnoren.zhouse.util.tim;

import android.util.Log;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

/**
 * 云通信登录、登出
 */
public class LoginBusiness {

    private static final String TAG = LoginBusiness.class.getSimpleName();

    private LoginBusiness() {

    }

    /**
     * 登录云通信
     *
     * @param identify 用户id
     * @param userSig  用户签名
     * @param callBack 登录回调
     */
    public static void loginIm(String identify, String userSig, TIMCallBack callBack) {
        Log.d(TAG, "loginIm " + identify);
        TIMManager.getInstance().login(identify, userSig, callBack);
    }

    /**
     * 登出云通信
     *
     * @param callBack 登出回调
     */
    public static void logout(TIMCallBack callBack) {
        TIMManager.getInstance().logout(callBack);
    }
}
