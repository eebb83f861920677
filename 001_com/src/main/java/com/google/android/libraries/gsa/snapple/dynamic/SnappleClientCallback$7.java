package com.google.android.libraries.gsa.snapple.dynamic;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$7 implements Runnable {
    final int flags;
    final SnappleClientCallback owner;

    SnappleClientCallback$7(SnappleClientCallback owner, int i) {
        this.owner = owner;
        this.flags = i;
    }

    /**
     * Both fields are rewritten from each flags value, so a cleared bit sets its field back to
     * false. The mic is then refreshed with animation.
     */
    @Override
    public void run() {
        boolean z = false;
        if (this.owner.client.mSnappleViewController != null) {
            SnappleController mSnappleViewController = this.owner.client.mSnappleViewController;
            // Bits 0x10 and 0x80000 of the flags drive the controller's state.
            mSnappleViewController.isPaused = (this.flags & 16) != 0;
            if ((this.flags & 524288) != 0) {
                z = true;
            }
            mSnappleViewController.isListening = z;
            mSnappleViewController.refreshMicState(true);
        } else {
            Logger2.logWarning("SnappleClientImpl", "SnappleViewController has not been created. SnappleView not shown?");
        }
    }
}
