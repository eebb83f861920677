package com.google.android.apps.gsa.shared.util.starter;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.android.apps.gsa.shared.util.intent.IntentStarter;
import com.google.android.libraries.velour.api.ActivityIntentStarter;

/**
 * The intent starter that the search service hands to its plugins: an intent that resolves to a
 * service is started as a service, any other one through the activity starter.
 */
public class CompositeIntentStarter implements ActivityIntentStarter {
    private final IntentStarter activityStarter;
    private final ServiceIntentStarter serviceStarter;
    private final PackageManager packageManager;

    public CompositeIntentStarter(IntentStarter activityStarter, ServiceIntentStarter serviceStarter,
            PackageManager packageManager) {
        this.activityStarter = activityStarter;
        this.serviceStarter = serviceStarter;
        this.packageManager = packageManager;
    }

    public boolean startIntent(Intent intent) {
        if (this.packageManager.resolveService(intent, 0) != null) {
            return this.serviceStarter.startService(intent);
        }
        return this.activityStarter.startIntent(intent);
    }
}
