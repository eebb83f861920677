package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.FeatureStateListener;

public final class TaskSchedulerProvider implements a.a.d_2 {
    private final d.a.a_2 dependencyProvider;

    @Override
    public final Object get() {
        // Supplies the FeatureUsageTracker from dependencyProvider, typed as a
        // FeatureStateListener.
        return (FeatureStateListener) a.a.k_2.b((FeatureUsageTracker) this.dependencyProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public TaskSchedulerProvider(d.a.a_2 dependencyProvider) {
        this.dependencyProvider = dependencyProvider;
    }
}
