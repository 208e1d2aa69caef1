/*
 * Single shared registry that passes permission-change messages to every registered observer.
 */
package com.telnoren.zhouse.util;

import com.telnoren.zhouse.util.observerlistener.PermissionObserverListener;
import com.telnoren.zhouse.util.observerlistener.PermissionSubjectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户权限变化的通知中心（被观察者）
 */
public class PermissionObserverManager implements PermissionSubjectListener {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final PermissionObserverManager INSTANCE = new PermissionObserverManager();

    private final List<PermissionObserverListener> observers = new ArrayList<>();

    private PermissionObserverManager() {
    }

    public static PermissionObserverManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void add(PermissionObserverListener observer) {
        // Duplicates are ignored, so each observer is called at most once per notification.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    @Override
    public void remove(PermissionObserverListener observer) {
        observers.remove(observer);
    }

    @Override
    public void notifyObserver(String message) {
        // Looping over a copy lets an observer add or remove itself inside observerUpData without
        // breaking the loop; such changes apply from the next notification.
        for (PermissionObserverListener observer : new ArrayList<>(observers)) {
            observer.observerUpData(message);
        }
    }
}
