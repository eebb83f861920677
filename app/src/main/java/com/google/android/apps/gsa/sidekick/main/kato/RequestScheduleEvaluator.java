package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Intent;

/**
 * The Kato module's handler for the intents that RequestScheduleEvaluatorService receives:
 * screen-on, context fence transitions, reset and unregister.
 */
public interface RequestScheduleEvaluator {
    void onHandleIntent(Intent intent);
}
