/*
 * UI-thread task that connects the controller's search client, sets recognition mode 0, and then
 * starts the query the controller stored, in that order.
 */
package com.google.android.apps.gsa.voiceime;

import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class ConnectRunnable extends NamedUiRunnable {
    final TranscriptionController owner;

    ConnectRunnable(TranscriptionController controller, String runnableName) {
        super(runnableName);
        this.owner = controller;
    }

    @Override
    public void run() {
        this.owner.client.connect();
        this.owner.client.setRecognitionMode(0);
        this.owner.client.startQuery(this.owner.query);
    }
}
