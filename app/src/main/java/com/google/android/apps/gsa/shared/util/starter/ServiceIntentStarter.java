package com.google.android.apps.gsa.shared.util.starter;

import android.content.Context;
import android.content.Intent;

/**
 * Starts service intents from the given context (the search service, for its plugins).
 */
public class ServiceIntentStarter {
    private final Context context;

    public ServiceIntentStarter(Context context) {
        this.context = context;
    }

    /** True where a service was found for the intent and started. */
    public boolean startService(Intent intent) {
        return this.context.startService(intent) != null;
    }
}
