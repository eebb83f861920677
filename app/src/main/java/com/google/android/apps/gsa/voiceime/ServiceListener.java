/*
 * Connection callback that TranscriptionController hands to its SearchServiceClient. Connect and
 * disconnect notices are ignored, and owner is not read in this class.
 */
package com.google.android.apps.gsa.voiceime;

import com.google.android.apps.gsa.search.shared.service.CorpusConfig;

class ServiceListener implements CorpusConfig {
    final TranscriptionController owner;

    ServiceListener(TranscriptionController controller) {
        this.owner = controller;
    }

    @Override
    public final void onServiceConnected() {
    }

    @Override
    public final void onServiceDisconnected() {
    }
}
