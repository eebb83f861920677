/*
 * UI task that turns keep-alive off on the controller's client and then disconnects it;
 * cancel(true) posts it after a delay.
 */
package com.google.android.apps.gsa.voiceime;

import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

class DisconnectRunnable implements UiRunnable {
    final TranscriptionController owner;

    DisconnectRunnable(TranscriptionController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        this.owner.client.setKeepAlive(false);
        this.owner.client.disconnect();
    }
}
