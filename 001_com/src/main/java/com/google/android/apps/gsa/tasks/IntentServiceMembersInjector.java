package com.google.android.apps.gsa.tasks;

import a.b_2;

/**
 * Sets schedulerProvider on an intent service instance. A null instance throws at once instead of
 * being silently skipped.
 */
public final class IntentServiceMembersInjector implements b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object obj) {
        VelvetBackgroundTasksIntentService velvetBackgroundTasksIntentService = (VelvetBackgroundTasksIntentService) obj;
        if (velvetBackgroundTasksIntentService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        velvetBackgroundTasksIntentService.schedulerProvider = a.a.c_2.d(provider);
    }

    public IntentServiceMembersInjector(d.a.a_2 provider2) {
        provider = provider2;
    }
}
