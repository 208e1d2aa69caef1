/*
 * Immutable event carrying a single message string, set at construction and only read afterwards.
 */
package com.telnoren.library.tim;

/**
 * 强制关闭页面事件（被踢下线、退出登录时由EventBus发送）
 */
public class ForceFinishEvent {

    private final String message;

    public ForceFinishEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
