// Stand-in for the Unity engine's player view, which is not rebuilt here: a plain FrameLayout
// with only the members that UnityPlayerActivity calls. UnitySendMessage logs what the game is told.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    private static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public static void UnitySendMessage(String object, String method, String message) {
        Log.i(TAG, "UnitySendMessage " + object + "." + method + "(" + message + ")");
    }

    public boolean injectEvent(InputEvent event) {
        Log.i(TAG, "injectEvent " + event);
        return true;
    }

    public void resume() {
        Log.i(TAG, "resume");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }

    public void lowMemory() {
        Log.i(TAG, "lowMemory");
    }

    public void configurationChanged(Configuration config) {
        Log.i(TAG, "configurationChanged " + config);
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i(TAG, "windowFocusChanged " + hasFocus);
    }
}
