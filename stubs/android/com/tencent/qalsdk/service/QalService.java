// Stand-in for com.tencent.qalsdk.service.QalService (Tencent QALSDK, bundled with IM SDK 3.x, not served):
// only its application context, which TIMManager.init sets.
package com.tencent.qalsdk.service;

import android.content.Context;

public class QalService {
    public static Context context;
}
