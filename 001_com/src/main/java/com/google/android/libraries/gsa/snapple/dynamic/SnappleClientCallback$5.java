package com.google.android.libraries.gsa.snapple.dynamic;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$5 implements Runnable {
    final int state;
    final SnappleClientCallback owner;

    SnappleClientCallback$5(SnappleClientCallback owner, int i) {
        this.owner = owner;
        this.state = i;
    }

    /**
     * The state is stored before the mic is refreshed. Any pending idle timeout is always
     * cancelled, so only the latest state change can arm a new one.
     */
    @Override
    public void run() {
        if (this.owner.client.mSnappleViewController != null) {
            SnappleController mSnappleViewController = this.owner.client.mSnappleViewController;
            mSnappleViewController.state = this.state;
            mSnappleViewController.refreshMicState(true);
            this.owner.client.mMainThreadHandler.removeCallbacks(this.owner.client.mIdleTimeoutRunnable);
            // Idle states time out after one minute.
            if (SnappleClientImpl.isIdleState(this.state)) {
                this.owner.client.mMainThreadHandler.postDelayed(this.owner.client.mIdleTimeoutRunnable, 60000);
            }
        } else {
            Logger2.logWarning("SnappleClientImpl", "SnappleViewController has not been created. SnappleView not shown?");
        }
    }
}
