/*
 * Subject side of an observer pattern: registers and removes observers and sends them a message
 * string.
 */
package com.telnoren.zhouse.util.observerlistener;

/**
 * 主体监听对象
 */

public interface PermissionSubjectListener {
    void add(PermissionObserverListener observer);//添加订阅者

    void remove(PermissionObserverListener observer);//取消订阅者

    void notifyObserver(String message);//通知所有订阅者
}
