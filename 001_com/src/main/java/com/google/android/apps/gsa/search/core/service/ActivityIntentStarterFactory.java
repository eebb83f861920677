package com.google.android.apps.gsa.search.core.service;

import android.content.pm.PackageManager;

import com.google.android.apps.gsa.shared.util.starter.CompositeIntentStarter;
import com.google.android.apps.gsa.shared.util.starter.ServiceIntentStarter;
import com.google.android.libraries.velour.api.ActivityIntentStarter;

/**
 * Factory for {@link ActivityIntentStarter}.
 */
public final class ActivityIntentStarterFactory implements a.a.d_2 {
    private final d.a.a_2 intentStarterProvider;
    private final d.a.a_2 serviceProvider;
    private final d.a.a_2 packageManagerProvider;

    public ActivityIntentStarterFactory(d.a.a_2 intentStarterProvider, d.a.a_2 serviceProvider,
            d.a.a_2 packageManagerProvider) {
        this.intentStarterProvider = intentStarterProvider;
        this.serviceProvider = serviceProvider;
        this.packageManagerProvider = packageManagerProvider;
    }

    /**
     * Builds a new CompositeIntentStarter on every call from the search-service starter, a
     * ServiceIntentStarter over the service, and the package manager. The casts require the
     * providers to yield those types; otherwise they throw ClassCastException. The result passes
     * through a.a.k_2.b together with the null-return message.
     */
    @Override
    public final Object get() {
        return (ActivityIntentStarter) a.a.k_2.b(new CompositeIntentStarter(((SearchServiceIntentStarter)this.intentStarterProvider.get()), new ServiceIntentStarter(((SearchService)this.serviceProvider.get())), ((PackageManager)this.packageManagerProvider.get())), "Cannot " +
                "return null from a non-@Nullable @Provides method");
    }
}
