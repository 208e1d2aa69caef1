// Stand-in for com.tencent.imsdk.TIMSdkConfig (Tencent IM SDK 3.x, not served): the settings TIMManager.init keeps.
package com.tencent.imsdk;

public class TIMSdkConfig {
    private final int sdkAppId;
    private boolean logPrint, crashReport;
    private TIMLogLevel logLevel = TIMLogLevel.OFF;

    public TIMSdkConfig(int sdkAppId) {
        this.sdkAppId = sdkAppId;
    }

    public TIMSdkConfig enableLogPrint(boolean enable) {
        logPrint = enable;
        return this;
    }

    public TIMSdkConfig setLogLevel(TIMLogLevel level) {
        logLevel = level;
        return this;
    }

    public TIMSdkConfig enableCrashReport(boolean enable) {
        crashReport = enable;
        return this;
    }

    @Override
    public String toString() {
        return "TIMSdkConfig{appId=" + sdkAppId + ", logPrint=" + logPrint + ", logLevel=" + logLevel + ", crashReport=" + crashReport + "}";
    }
}
