/*
 * A single Robolectric test of the path where permissions are refused. Before the refusal, a
 * reward request is answered with "no ad"; after it, the user is pointed to the app's settings and
 * ads are started anyway.
 */
package com.pridavel.game.bmngc;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs in a JVM of its own, so that the ad SDK has not been initialised before. */
@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void refusedPermissionsOpenSettingsAndStillStartAds() throws Exception {
        // Without permissions the ad SDK is not initialised, so no reward video is ready.
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(false).get();
        assertFalse(activity.hasRewardVideo());
        activity.showRwAd("rw");
        // The "no ad" answer reaches Unity at once, with no looper idle.
        assertEquals(List.of("AndroidHelper.AdNoAdCallback(1)"), Launch.unityMessages());

        // A denial still initialises ads; it also shows a toast and opens this package's
        // app-details settings screen.
        activity.onRequestPermissionsResult(1024, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_DENIED});

        assertEquals("应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", ShadowToast.getTextOfLatestToast());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.pridavel.game.bmngc", settings.getDataString());
        assertTrue(activity.hasRewardVideo());
    }
}
