// Stand-in for com.tencent.imsdk.TIMCallBack (Tencent IM SDK 3.x, not served).
package com.tencent.imsdk;

public interface TIMCallBack {
    void onError(int code, String desc);

    void onSuccess();
}
