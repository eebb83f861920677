package com.google.android.apps.gsa.search.core.service;

import android.content.pm.PackageManager;

import com.google.android.apps.gsa.shared.util.starter.CompositeIntentStarter;
import com.google.android.apps.gsa.shared.util.starter.ServiceIntentStarter;
import com.google.android.libraries.velour.api.ActivityIntentStarter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for {@link ActivityIntentStarter}.
 */
public final class ActivityIntentStarterFactory implements Factory {
    private final Provider intentStarterProvider;
    private final Provider serviceProvider;
    private final Provider packageManagerProvider;

    public ActivityIntentStarterFactory(Provider intentStarterProvider, Provider serviceProvider,
            Provider packageManagerProvider) {
        this.intentStarterProvider = intentStarterProvider;
        this.serviceProvider = serviceProvider;
        this.packageManagerProvider = packageManagerProvider;
    }

    /**
     * Builds a new CompositeIntentStarter on every call from the search-service starter, a
     * ServiceIntentStarter over the service, and the package manager. The casts require the
     * providers to yield those types; otherwise they throw ClassCastException. The result passes
     * through Preconditions.checkNotNull together with the null-return message.
     */
    @Override
    public final Object get() {
        return (ActivityIntentStarter) Preconditions.checkNotNull(new CompositeIntentStarter(((SearchServiceIntentStarter)this.intentStarterProvider.get()), new ServiceIntentStarter(((SearchService)this.serviceProvider.get())), ((PackageManager)this.packageManagerProvider.get())), "Cannot " +
                "return null from a non-@Nullable @Provides method");
    }
}
