/*
 * Dagger factory that fetches a SidekickRequestHelper from its provider and hands it out as a
 * SidekickController; if the provider yields null, checkNotNull throws NullPointerException with
 * the given message.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ControllerFactory implements Factory {
    private final Provider controllerProvider;

    /**
     * Each call asks the provider again, so any caching is up to that provider.
     */
    @Override
    public final Object get() {
        SidekickRequestHelper sidekickRequestHelper =
                (SidekickRequestHelper) controllerProvider.get();
        return (SidekickController) Preconditions.checkNotNull(sidekickRequestHelper,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ControllerFactory(Provider controllerProvider) {
        this.controllerProvider = controllerProvider;
    }
}
