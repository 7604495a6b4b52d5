/*
 * Robolectric tests of how the game activity drives the ad SDK: starting it once permissions are
 * answered, showing each kind of ad, and passing rewards and link parameters back to Unity. The
 * checks read what the SDK and the Unity player logged under their tags, through Launch.
 */
package com.pridavel.game.bmngc;

import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Matches a whole log line, whereas logText(...).contains matches any substring.
     */
    private static boolean adLogged(String line) {
        return Launch.logs("SdkManager").contains(line);
    }

    @Test
    public void grantedPermissionAnswerStartsTheAdSdk() throws Exception {
        // Nothing is granted, so the activity must not have initialised the ad SDK yet.
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(false).get();
        assertFalse(Launch.logText("SdkManager").contains("init"));

        // Request code 1024 with a granted answer: the activity then initialises SdkManager with
        // the vivo channel.
        activity.onRequestPermissionsResult(1024, new String[] {"android.permission.READ_PHONE_STATE"},
                new int[] {PackageManager.PERMISSION_GRANTED});

        assertTrue(adLogged("init appId=YOUR_QMWAN_APP_ID channel=vivo"));
        // the last screen started is still the permission request: no settings screen
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void rewardVideoRewardsUnity() throws Exception {
        // With permissions granted, SdkManager.init runs during setup, so the reward video reports
        // ready.
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();
        assertTrue(activity.hasRewardVideo());

        activity.showRwAd("rw");
        // Runs anything the activity posted to the main thread before the message is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(adLogged("showRewardVideo rw"));
        // Exactly one message reaches Unity, AdCompleteCallback with argument 1.
        assertEquals(List.of("AndroidHelper.AdCompleteCallback(1)"), Launch.unityMessages());
    }

    @Test
    public void otherAdsReachTheAdSdk() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();

        activity.showIntAd("int");
        activity.showSplash();
        activity.showMessageAd("url", 120, 40);
        activity.hideMessageAd();
        activity.showBanner();
        shadowOf(Looper.getMainLooper()).idle();
        // The banner is not shown on the first idle; it appears only after the looper advances
        // five seconds, so the activity delays it by more than zero and at most five seconds.
        assertFalse(Launch.logText("SdkManager").contains("showBanner"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        // The names "splash" and "banner" and the UnityPlayer container come from the activity,
        // not from the calls above.
        for (String line : new String[] {"showInterstitial int", "showSplash splash",
                "showMessageAdWithDP msg at 120,40", "hideMessageAd", "showBanner banner in UnityPlayer"}) {
            assertTrue(line, adLogged(line));
        }
    }

    @Test
    public void extraParamsGoBackToUnity() throws Exception {
        UnityPlayerActivity activity = (UnityPlayerActivity) Launch.app(true).get();

        // The SdkManager here returns the URL's encoded query, which the activity passes to Unity
        // unchanged.
        activity.GetExtraParams("https://ads.invalid/open?id=7&src=game");

        assertEquals(List.of("AndroidHelper.CallBackAdMessage(id=7&src=game)"), Launch.unityMessages());
    }
}
