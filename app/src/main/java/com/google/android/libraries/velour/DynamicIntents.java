package com.google.android.libraries.velour;

import android.content.ComponentName;
import android.content.Intent;

/**
 * Makes the intents that start a plugin's activity through a host activity: the intent goes to the
 * host's component and names the host type, the jar and the plugin activity that the host is to
 * load; the caller's action, data and extras go along.
 */
public final class DynamicIntents {
    public static final String EXTRA_HOST_TYPE = "com.google.android.libraries.velour.HOST_TYPE";
    public static final String EXTRA_JAR_NAME = "com.google.android.libraries.velour.JAR_NAME";
    public static final String EXTRA_ACTIVITY_NAME = "com.google.android.libraries.velour.ACTIVITY_NAME";

    private DynamicIntents() {
    }

    public static Intent createIntent(String hostType, String jarName, String activityName, Intent intent,
            ComponentName hostComponent) {
        Intent dynamicIntent = new Intent(intent);
        dynamicIntent.setComponent(hostComponent);
        dynamicIntent.putExtra(EXTRA_HOST_TYPE, hostType);
        dynamicIntent.putExtra(EXTRA_JAR_NAME, jarName);
        dynamicIntent.putExtra(EXTRA_ACTIVITY_NAME, activityName);
        return dynamicIntent;
    }
}
