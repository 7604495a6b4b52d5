// Stand-in for part of the vivo union SDK (sign-in and billing), which is not rebuilt here:
// only the members that the game calls.
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();
    void onExitConfirm();
}
