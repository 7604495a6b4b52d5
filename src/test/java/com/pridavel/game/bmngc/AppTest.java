/*
 * Robolectric tests of start-up and of the activity's link to the Unity view and the vivo SDK.
 * They cover the application class, SDK initialisation, login and the role report, view placement
 * and focus, and the forwarding of input and lifecycle events. The last test covers quitting
 * through the vivo exit dialog.
 */
package com.pridavel.game.bmngc;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void startShowsUnityLogsInAndStartsAds() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();

        assertTrue(activity.getApplication() instanceof MyApplication);
        // Umeng's init ran and answered; lacking its asms library here, it stops short of going on line
        assertFalse(Launch.logs("UMConfigure").isEmpty());
        // The vivo SDK starts with the configured app id and debug off.
        assertTrue(Launch.logs("VivoUnionSDK").contains("initSdk appId=" + Config.APP_ID + " debug=false"));
        UnityPlayer view = activity.mUnityPlayer;
        // The UnityPlayer is the first child of the content view and holds focus, so key events
        // reach it.
        assertEquals(view, ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(view.hasFocus());
        assertTrue(Launch.logs("VivoUnionSDK").contains("login"));
        // Role fields are sent as fixed placeholder text, in VivoRoleInfo's order.
        assertTrue(Launch.logs("VivoUnionSDK").contains(
                "reportRoleInfo roleId=角色ID roleLevel=角色等级 roleName=角色名称 serviceAreaId=区服ID serviceAreaName=区服名称"));
        // The ad SDK gets the activity's own appid field.
        assertTrue(Launch.logs("SdkManager").contains("init appId=" + activity.appid + " channel=vivo"));
    }

    @Test
    public void lifecycleAndInputReachTheUnityView() throws Exception {
        ActivityController<?> app = Launch.app(true);
        UnityPlayerActivity activity = (UnityPlayerActivity) app.get();

        // A touch at (120, 340) must be injected into Unity and also hand its raw coordinates to
        // ActivityBridgeHolder as whole numbers.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 120, 340, 0));
        assertTrue(Launch.logs("SdkManager").contains("setRawX 120"));
        assertTrue(Launch.logs("SdkManager").contains("setRawY 340"));
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onWindowFocusChanged(false);
        // A trim level of 15 must lead to Unity's lowMemory call, which the loop below checks.
        activity.onTrimMemory(15);
        // Tearing down checks that pause and destroy reach the Unity view and that the static
        // activity reference is cleared.
        app.pause().stop().destroy();
        // the destroyed activity is no longer held for later calls
        assertTrue(UnityPlayerActivity.mActivity == null);

        String unity = Launch.logText("Unity");
        assertTrue(unity, unity.contains("injectEvent MotionEvent { action=ACTION_UP"));
        assertTrue(unity, unity.contains("injectEvent KeyEvent { action=ACTION_DOWN"));
        for (String call : new String[] {"resume", "windowFocusChanged false", "lowMemory", "pause", "destroy"}) {
            assertTrue(call, Launch.logs("Unity").contains(call));
        }
    }

    @Test
    public void quitFinishesTheActivity() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();

        // The SDK used here confirms exit at once, so quit finishes the activity without a dialog.
        activity.quit();

        assertTrue(Launch.logs("VivoUnionSDK").contains("exit"));
        assertTrue(activity.isFinishing());
    }
}
