// Stand-in for part of the qmwan "merge" ad SDK, which is not rebuilt here: only the members
// that the game calls.
package com.qmwan.merge.agent.vivo;

import android.util.Log;

public class ActivityBridgeHolder {

    private static final String TAG = "SdkManager";

    public static void setRawX(int x) {
        Log.i(TAG, "setRawX " + x);
    }

    public static void setRawY(int y) {
        Log.i(TAG, "setRawY " + y);
    }

    /** The bridge of an ad screen left open; the stand-in opens none. */
    public static ActivityBridge getActivityBridge() {
        return null;
    }
}
