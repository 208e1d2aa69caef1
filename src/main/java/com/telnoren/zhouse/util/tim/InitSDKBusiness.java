/*
 * Static helper that starts the IM SDK with a fixed app ID, log printing on and crash reporting
 * off, then logs a debug line. The single-argument start uses log level index 0, and the
 * two-argument one takes a caller-chosen index.
 */
package com.telnoren.zhouse.util.tim;

import android.content.Context;
import android.util.Log;

import com.tencent.imsdk.TIMLogLevel;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMSdkConfig;

public class InitSDKBusiness {

    private static final String TAG = InitSDKBusiness.class.getSimpleName();

    // 云通信SDK应用ID
    private static final int TIMAPPID = 0;

    /**
     * Private so the class is used only through its static start methods.
     */
    private InitSDKBusiness() {

    }


    public static void start(Context context) {
        initImSDK(context, 0);
    }

    public static void start(Context context, int logLevel) {
        initImSDK(context, logLevel);
    }

    /**
     * 初始化云通信SDK
     */
    private static void initImSDK(Context context,int logLevel){
        TIMSdkConfig config = new TIMSdkConfig(TIMAPPID);
        config.enableLogPrint(true)
                .setLogLevel(TIMLogLevel.values()[logLevel])
                .enableCrashReport(false)
                .enableLogPrint(true);
        TIMManager.getInstance().init(context, config);
        Log.d(TAG, "InitSDKBusiness");
    }
}
