/*
 * Builds a new EventLogger2 on every get call, so any sharing of one logger comes from how the
 * graph scopes this factory.
 */
package com.google.android.apps.gsa.shared.logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the app's EventLogger2; the app graph holds it scoped.
 */
public final class EventLogger2Provider implements Factory {
    private final Provider clockProvider;

    public EventLogger2Provider(Provider clockProvider) {
        this.clockProvider = clockProvider;
    }

    @Override
    public final Object get() {
        // The null check cannot fail here, since a constructor never returns null.
        return Preconditions.checkNotNull(new EventLogger2(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
