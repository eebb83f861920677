package com.google.android.apps.gsa.tasks;

import a.b_2;

/**
 * Sets schedulerProvider on a job service instance. A null instance throws at once instead of
 * being silently skipped.
 */
public final class JobServiceMembersInjector implements b_2 {
    private final d.a.a_2 provider;

    @Override
    public final void an(Object obj) {
        VelvetBackgroundTasksJobService velvetBackgroundTasksJobService = (VelvetBackgroundTasksJobService) obj;
        if (velvetBackgroundTasksJobService == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        velvetBackgroundTasksJobService.schedulerProvider = a.a.c_2.d(provider);
    }

    public JobServiceMembersInjector(d.a.a_2 provider2) {
        provider = provider2;
    }
}
