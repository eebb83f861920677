package com.google.android.apps.gsa.extradex.intentapi;

import android.app.Activity;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;

/**
 * One voice command as the activity that runs it holds it: its controller, what starts the
 * intents the command resolves to, the activity that returns the result, and the last error
 * shown (null once a command succeeds).
 */
public final class VoiceCommandSession {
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
}
