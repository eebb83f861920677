/*
 * Dagger factory that passes along whatever its provider supplies, seen first as a
 * BackgroundTaskManager and then handed out as a BackgroundTaskScheduler.
 */
package com.google.android.apps.gsa.tasks;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Exposes the BackgroundTaskManager from the provider as a BackgroundTaskScheduler.
 */
public final class TaskSchedulerProvider implements Factory {
    private final Provider schedulerProvider;

    @Override
    public final Object get() {
        // If the provider returns null, the cast passes and checkNotNull throws
        // NullPointerException with this message; any other type throws ClassCastException.
        return (BackgroundTaskScheduler) Preconditions.checkNotNull((BackgroundTaskManager) schedulerProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TaskSchedulerProvider(Provider provider) {
        schedulerProvider = provider;
    }
}
