// Stand-in for com.tencent.imsdk.TIMManager (Tencent IM SDK 3.x, not served; there is no IM server here):
// init keeps its config, login / logout answer through their callback on the main thread (login refuses
// only before init), and the user config is kept for a run to raise its status listener.
package com.tencent.imsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.tencent.qalsdk.service.QalService;

public class TIMManager {

    private static final String TAG = "TIMManager";
    private static final TIMManager INSTANCE = new TIMManager();

    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser = "";

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        QalService.context = context.getApplicationContext();
        Log.i(TAG, "init " + config);
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        userConfig = config;
    }

    public TIMUserConfig getUserConfig() {
        return userConfig;
    }

    public void login(final String identifier, String userSig, final TIMCallBack callBack) {
        if (sdkConfig == null) {
            answer(callBack, 6013, "sdk not initialized");
            return;
        }
        loginUser = identifier;
        Log.i(TAG, "login " + identifier);
        answer(callBack, 0, null);
    }

    public void logout(TIMCallBack callBack) {
        Log.i(TAG, "logout " + loginUser);
        loginUser = "";
        answer(callBack, 0, null);
    }

    /** the identifier signed in, "" when none */
    public String getLoginUser() {
        return loginUser;
    }

    private static void answer(final TIMCallBack callBack, final int code, final String desc) {
        if (callBack == null) return;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (code == 0) callBack.onSuccess();
            else callBack.onError(code, desc);
        });
    }
}
