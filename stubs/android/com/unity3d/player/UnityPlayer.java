// Stand-in for com.unity3d.player.UnityPlayer (Unity's player view from unity-classes.jar, not served;
// the 3D editor itself is not rebuilt): a plain FrameLayout. UnitySendMessage keeps, in order, and logs
// every message the app sends to Unity; a run reads them from UnityPlayer.messages. Unity's calls back
// to the app come through MyUnityPlayer / MyListener, which a run calls as Unity would.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    /** every message sent to Unity, oldest first: {gameObject, methodName, message} */
    public static final List<String[]> messages = Collections.synchronizedList(new ArrayList<String[]>());

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        messages.add(new String[]{gameObject, methodName, message});
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }

    // The Unity activity hands its lifecycle to the player; with no engine there is nothing to do.

    public void pause() {
    }

    public void resume() {
    }

    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    public void lowMemory() {
    }

    /**
     * Unity's quit ends the whole process. This one returns and the app keeps running.
     */
    public void quit() {
    }
}
