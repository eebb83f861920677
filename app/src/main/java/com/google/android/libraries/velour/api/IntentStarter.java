package com.google.android.libraries.velour.api;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Starts intents for a plugin from the application, which is the only context a plugin has that
 * is not an activity.
 */
public class IntentStarter {
    private final Context context;
    private final Application application;
    private final SharedPreferences preferences;

    public IntentStarter(Context context, Application application, SharedPreferences preferences) {
        this.context = context;
        this.application = application;
        this.preferences = preferences;
    }
}
