package com.google.android.apps.gsa.tasks;

/**
 * Exposes the BackgroundTaskManager from the provider as a BackgroundTaskScheduler.
 */
public final class TaskSchedulerProvider implements a.a.d_2 {
    private final d.a.a_2 schedulerProvider;

    @Override
    public final Object get() {
        return (BackgroundTaskScheduler) a.a.k_2.b((BackgroundTaskManager) schedulerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TaskSchedulerProvider(d.a.a_2 provider) {
        schedulerProvider = provider;
    }
}
