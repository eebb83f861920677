package com.google.android.apps.gsa.extradex.intentapi;

import android.app.Activity;

import com.google.android.apps.gsa.intentapi.VoiceCommand;
import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

/**
 * One voice command as the activity that runs it holds it: its controller, what starts the
 * intents the command resolves to, the activity that returns the result, and the last error
 * shown (null once a command succeeds). It follows the activity's life as the VoiceCommand that
 * IntentApiFactory.createVoiceCommand hands out: the search service is connected while the
 * activity is started, listening stops when it pauses, and the connection ends when it stops.
 */
public final class VoiceCommandSession implements VoiceCommand {
    public final VoiceCommandController controller;

    public final IntentDispatcher intentLauncher;

    public final Activity activity;

    private SearchError lastError;

    public VoiceCommandSession(VoiceCommandController controller, IntentDispatcher intentLauncher, Activity activity) {
        this.controller = controller;
        this.intentLauncher = intentLauncher;
        this.activity = activity;
    }

    public void setLastError(SearchError error) {
        this.lastError = error;
    }

    @Override
    public void onStart() {
        controller.client.connect();
    }

    @Override
    public void onPause() {
        controller.client.stopListening();
    }

    @Override
    public void onStop() {
        controller.client.disconnect();
    }

    @Override
    public void onDestroyed() {
        controller.client.disconnect();
    }
}
