/*
 * Broadcast receiver that sets the isClickHome preference to true when the system closes its
 * dialogs because of the home key.
 */
package com.telnoren.zhouse.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 监听Home键：按下Home键时记下isClickHome
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The close-dialogs broadcast also fires for other reasons, so the reason extra is checked
        // and only "homekey" counts; nothing here resets the flag to false.
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            SPUtil.newInstance(context).putBoolean("isClickHome", true);
        }
    }
}
