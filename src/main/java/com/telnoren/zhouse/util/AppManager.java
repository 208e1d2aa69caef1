/*
 * Keeps one shared stack of open activities. addActivity pushes each activity onto it, and
 * finishActivity finishes and removes every entry whose exact class matches.
 */
package com.telnoren.zhouse.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * Activity栈管理
 */
public class AppManager {

    private Stack<Activity> activityStack = new Stack<>();
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * 结束指定类名的Activity
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Class.equals matches the exact runtime class only, so an instance of a subclass of
            // cls stays open.
            if (activity.getClass().equals(cls)) {
                activity.finish();
                // Removing through the iterator rather than the stack keeps the loop valid while
                // entries are dropped.
                iterator.remove();
            }
        }
    }
}
