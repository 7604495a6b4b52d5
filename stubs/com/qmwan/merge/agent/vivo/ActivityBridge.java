// Stand-in for part of the qmwan "merge" ad SDK, which is not rebuilt here: only the members
// that the game calls.
package com.qmwan.merge.agent.vivo;

public interface ActivityBridge {
    void onResume();
    void onPause();
    boolean onBackPressed();
}
