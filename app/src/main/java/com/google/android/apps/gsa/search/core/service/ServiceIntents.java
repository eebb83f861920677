package com.google.android.apps.gsa.search.core.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.util.HandoverUtil;

/**
 * Makes the intents with which the search service hands its session to the results UI: the
 * session's saved state and its id go along as a handover, which the UI resumes from.
 */
final class ServiceIntents {
    static final String RESULTS_ACTIVITY = "com.google.android.apps.gsa.legacyui.VelvetActivity";
    static final String LOCKSCREEN_ACTIVITY = "com.google.android.apps.gsa.legacyui.VelvetLockscreenActivity";
    /** Whether the client shows results itself (voice or typed); false when the UI is to show them. */
    static final String EXTRA_CLIENT_SHOWS_RESULTS = "client-shows-results";

    private ServiceIntents() {
    }

    /**
     * The intent that switches the client's session to the activity that shows its results: the
     * lock-screen UI for target 2 or while the keyguard is locked, else the results UI (target 1,
     * and 6 for an action that the UI is to run).
     */
    static Intent createIntent(Context context, Bundle sessionState, ActiveRequest client, int target,
            boolean keyguardLocked, boolean newTask, boolean clientShowsResults) {
        String activity = target == 2 || keyguardLocked ? LOCKSCREEN_ACTIVITY : RESULTS_ACTIVITY;
        Intent intent = new Intent().setClassName(context, activity);
        putExtras(intent, sessionState, client.clientId, newTask);
        intent.putExtra(EXTRA_CLIENT_SHOWS_RESULTS, clientShowsResults);
        return intent;
    }

    /** Adds the session's saved state and the id of the session it hands over. */
    static void putExtras(Intent intent, Bundle sessionState, long handoverSessionId, boolean newTask) {
        intent.putExtra(HandoverUtil.EXTRA_SESSION_STATE, sessionState);
        intent.putExtra(HandoverUtil.EXTRA_HANDOVER_SESSION_ID, handoverSessionId);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
    }
}
