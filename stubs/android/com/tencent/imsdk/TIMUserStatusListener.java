// Stand-in for com.tencent.imsdk.TIMUserStatusListener (Tencent IM SDK 3.x, not served).
package com.tencent.imsdk;

public interface TIMUserStatusListener {
    /** the account signed in on another device */
    void onForceOffline();

    /** the user signature ran out: sign in again */
    void onUserSigExpired();
}
