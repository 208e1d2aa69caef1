/*
 * Callback an observer implements to receive a notified message string.
 */
package com.telnoren.zhouse.util.observerlistener;

/**
 * 观察者监听
 */

public interface PermissionObserverListener {
    void observerUpData(String message);//观察者更新
}
