package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$4 implements Runnable {
    final String finalText;
    final SnappleClientCallback owner;

    SnappleClientCallback$4(SnappleClientCallback owner, String str) {
        this.owner = owner;
        this.finalText = str;
    }

    /**
     * The final text is shown as recognized text with no pending part. Failures are handled the
     * same way as in the streaming update.
     */
    @Override
    public void run() {
        try {
            if (this.owner.client.mSnappleViewController != null) {
                this.owner.client.mSnappleViewController.updateStreamingText(this.finalText, null);
            }
            this.owner.client.mCurrentVoiceSession.onMessage(this.finalText);
        } catch (RemoteException | RuntimeException e) {
            Logger2.logErrorWithFormat("SnappleClientImpl", e, "Error setting final text", new Object[0]);
        }
    }
}
