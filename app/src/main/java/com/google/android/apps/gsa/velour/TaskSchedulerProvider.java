/*
 * Dagger factory that asks its provider again on each get(), so whether callers share one listener
 * is up to that provider.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.FeatureStateListener;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaskSchedulerProvider implements Factory {
    /**
     * Nothing checks this field when it is set; a null provider fails with NullPointerException
     * only once get() is called.
     */
    private final Provider dependencyProvider;

    @Override
    public final Object get() {
        // Supplies the FeatureUsageTracker from dependencyProvider, typed as a
        // FeatureStateListener.
        return (FeatureStateListener) Preconditions.checkNotNull((FeatureUsageTracker) this.dependencyProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TaskSchedulerProvider(Provider dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
