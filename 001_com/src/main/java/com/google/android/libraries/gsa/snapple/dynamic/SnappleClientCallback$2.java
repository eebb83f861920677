package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$2 implements Runnable {
    final SnappleClientCallback owner;

    SnappleClientCallback$2(SnappleClientCallback owner) {
        this.owner = owner;
    }

    /**
     * The session is ended once and the field is cleared, so repeat calls log a warning. The
     * controller, the idle timeout and the service connection are torn down even without a
     * session.
     */
    @Override
    public void run() {
        if (this.owner.client.mCurrentVoiceSession != null) {
            try {
                this.owner.client.mCurrentVoiceSession.onListeningStarted();
            } catch (RemoteException e) {
                Logger2.logError("SnappleClientImpl", "Error calling onVoiceSessionEnd()", e);
            }
            this.owner.client.mCurrentVoiceSession = null;
        } else {
            Logger2.logWarning("SnappleClientImpl", "onVoiceSessionClosed() called multiple times within one voice session.");
        }
        this.owner.client.mSnappleViewController = null;
        this.owner.client.mMainThreadHandler.removeCallbacks(this.owner.client.mIdleTimeoutRunnable);
        this.owner.client.disconnectFromSnappleService();
    }
}
