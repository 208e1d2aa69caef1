// Stand-in for com.tencent.imsdk.TIMLogLevel (Tencent IM SDK 3.x, not served).
package com.tencent.imsdk;

public enum TIMLogLevel {
    OFF, ERROR, WARN, INFO, DEBUG, VERBOSE
}
