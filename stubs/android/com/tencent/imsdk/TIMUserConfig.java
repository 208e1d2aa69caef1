// Stand-in for com.tencent.imsdk.TIMUserConfig (Tencent IM SDK 3.x, not served): holds the user status listener,
// so that a run can raise, as the IM server would,
// TIMManager.getInstance().getUserConfig().getUserStatusListener().onForceOffline() / onUserSigExpired().
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }
}
