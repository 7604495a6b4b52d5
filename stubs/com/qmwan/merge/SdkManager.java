// Stand-in for part of the qmwan "merge" ad SDK, which is not rebuilt here: only the members
// that the game calls. Ads are ready once init has run; a shown ad
// answers its callback as a finished ad does.
package com.qmwan.merge;

import android.app.Activity;
import android.net.Uri;
import android.util.Log;
import android.view.ViewGroup;

public class SdkManager {

    private static final String TAG = "SdkManager";
    private static boolean initialized;

    public static void init(Activity activity, String appId, String channel) {
        Log.i(TAG, "init appId=" + appId + " channel=" + channel);
        initialized = true;
    }

    public static String getExtraParams(String url) {
        Log.i(TAG, "getExtraParams " + url);
        String query = Uri.parse(url).getEncodedQuery();
        return query == null ? "" : query;
    }

    public static void showMessageAdWithDP(String name, MessageCallback callback, int x, int y) {
        Log.i(TAG, "showMessageAdWithDP " + name + " at " + x + "," + y);
        callback.onAdShow();
        callback.onAdClosed();
    }

    public static void hideMessageAd() {
        Log.i(TAG, "hideMessageAd");
    }

    public static void showSplash(String name) {
        Log.i(TAG, "showSplash " + name);
    }

    public static boolean isRewardVideoReady() {
        return initialized;
    }

    public static void showRewardVideo(String name, RewardVideoCallback callback) {
        Log.i(TAG, "showRewardVideo " + name);
        callback.onAdShow();
        callback.onVideoComplete();
        callback.onReward(name, "reward", 1);
        callback.onAdClose();
    }

    public static void showBanner(String name, ViewGroup container) {
        Log.i(TAG, "showBanner " + name + " in " + container.getClass().getSimpleName());
    }

    public static boolean isInterstitialReady() {
        return initialized;
    }

    public static void showInterstitial(String name, InterstitialCallback callback) {
        Log.i(TAG, "showInterstitial " + name);
        callback.onAdShow();
        callback.onAdClosed();
    }
}
