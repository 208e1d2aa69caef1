/*
 * Carries one boolean flag telling receivers whether a new message has arrived.
 */
package com.telnoren.zhouse.http.bean;

/**
 * 新消息事件处理
 */

public class MessageEventBus {
    private boolean hasNewMessage;

    public boolean isHasNewMessage() {
        return hasNewMessage;
    }

    public void setHasNewMessage(boolean hasNewMessage) {
        this.hasNewMessage = hasNewMessage;
    }
}
