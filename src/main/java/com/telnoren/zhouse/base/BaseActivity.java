/*
 * Base activity that subscribes to EventBus while alive and installs an IM user status listener
 * when created. Being forced offline and having the signature expire both call
 * showTIMForceOfflineDialog. A posted ForceFinishEvent calls forceFinish on the main thread. In
 * this class both hooks only log, leaving the real handling to subclasses.
 */
package com.telnoren.zhouse.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.telnoren.library.tim.ForceFinishEvent;
import com.telnoren.library.tim.RefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity {

    private String TAG = "TIM.. BaseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration pairs with unregister in onDestroy, and onEventMainThread is the subscriber
        // method EventBus finds on this class.
        EventBus.getDefault().register(this);
        initTIM();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 设置IM用户状态监听（被踢下线、票据过期）
     */
    public void initTIM() {
        TIMUserConfig userConfig = new TIMUserConfig();
        userConfig.setUserStatusListener(new TIMUserStatusListener() {
            @Override
            public void onForceOffline() {
                //被其他终端登录
                Log.e(TAG, "你的账号已在其他终端登录");
                showTIMForceOfflineDialog();
            }

            @Override
            public void onUserSigExpired() {
                //票据过期，需要重新登录
                Log.e(TAG, "receive UserSigExpired");
                showTIMForceOfflineDialog();
            }
        });
        // Returns the same config, and the result is not used.
        RefreshEvent.getInstance().init(userConfig);
        // Runs on every onCreate, so each new activity passes a fresh config to TIMManager.
        TIMManager.getInstance().setUserConfig(userConfig);
    }

    /**
     * 被踢下线，子类弹框并跳转到引导页
     */
    public void showTIMForceOfflineDialog() {
        Log.e(TAG, "showTIMForceOfflineDialog() " + getClass().getSimpleName());
    }

    /**
     * 收到强制关闭事件，子类关闭页面
     */
    public void forceFinish() {
        Log.e(TAG, "forceFinish() " + getClass().getSimpleName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ForceFinishEvent event) {
        forceFinish();
    }
}
