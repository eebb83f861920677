package com.google.android.apps.gsa.shared.logger;

import android.content.Intent;
import android.util.Log;

/**
 * Logs each intent that starts one of the app's entry points, and hands the intent on.
 */
public final class IntentLogger {
    private static final String TAG = "IntentLogger";

    private IntentLogger() {
    }

    /** Logs the intent's action, data, categories and extras' keys, and returns the intent. */
    public static Intent logIntent(Intent intent) {
        if (intent != null && Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "action=" + intent.getAction() + " data=" + intent.getData()
                    + " categories=" + intent.getCategories()
                    + " extras=" + (intent.getExtras() == null ? null : intent.getExtras().keySet()));
        }
        return intent;
    }
}
