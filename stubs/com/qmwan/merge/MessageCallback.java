// Stand-in for part of the qmwan "merge" ad SDK, which is not rebuilt here: only the members
// that the game calls.
package com.qmwan.merge;

public interface MessageCallback {
    void onAdShow();
    void onAdClicked();
    void onFail(String message);
    void onAdClosed();
}
