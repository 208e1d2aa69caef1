/*
 * Places a fragment into a container view of an activity in a single fragment transaction.
 */
package com.telnoren.zhouse.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public class ActivityUtils {

    /**
     * 把Fragment添加到Activity的容器中
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // add rather than replace, so a fragment already in frameId stays and the new one goes
        // over it; commit schedules the change instead of running it at once.
        transaction.add(frameId, fragment);
        transaction.commit();
    }
}
