package com.google.android.apps.gsa.shared.util.intent;

import android.content.Intent;

/** Starts an activity for a result and hands that result to the callback. */
public interface IntentLauncher {
    void launch(Intent intent, IntentCallback callback);
}
