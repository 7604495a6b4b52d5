// Stand-in for part of the qmwan "merge" ad SDK, which is not rebuilt here: only the members
// that the game calls.
package com.qmwan.merge;

public interface RewardVideoCallback {
    void onVideoComplete();
    void onReward(String rewardName, String rewardType, int count);
    void onVideoError(int code, String message);
    void onFail(String message);
    void onAdShow();
    void onAdClick();
    void onAdClose();
}
