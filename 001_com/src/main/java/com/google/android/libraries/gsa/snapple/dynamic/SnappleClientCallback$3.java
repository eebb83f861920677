package com.google.android.libraries.gsa.snapple.dynamic;

import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.common.Logger2;

class SnappleClientCallback$3 implements Runnable {
    final String pendingText;
    final String recognizedText;
    final SnappleClientCallback owner;

    SnappleClientCallback$3(SnappleClientCallback owner, String str, String str2) {
        this.owner = owner;
        this.recognizedText = str;
        this.pendingText = str2;
    }

    /**
     * The view is updated before the session. If the session is null, the resulting
     * NullPointerException is caught as a RuntimeException and logged, after the view has already
     * changed.
     */
    @Override
    public void run() {
        try {
            if (this.owner.client.mSnappleViewController != null) {
                this.owner.client.mSnappleViewController.updateStreamingText(this.recognizedText, this.pendingText);
            }
            this.owner.client.mCurrentVoiceSession.updateRecognizedText(this.recognizedText, this.pendingText);
        } catch (RemoteException | RuntimeException e) {
            Logger2.logErrorWithFormat("SnappleClientImpl", e, "Error updating recognized text", new Object[0]);
        }
    }
}
