package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$1 implements Runnable {
    final SnappleClientCallback owner;

    SnappleClientCallback$1(SnappleClientCallback owner) {
        this.owner = owner;
    }

    /**
     * Session start is reported only when a session exists. A remote failure is logged and not
     * rethrown.
     */
    @Override
    public void run() {
        if (this.owner.client.mCurrentVoiceSession != null) {
            try {
                this.owner.client.mCurrentVoiceSession.onMicrophoneStateChanged(true);
            } catch (RemoteException e) {
                Logger2.logError("SnappleClientImpl", "Error calling onVoiceSessionStart", e);
            }
        }
    }
}
