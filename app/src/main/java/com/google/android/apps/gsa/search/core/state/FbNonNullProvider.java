/*
 * Supplies the StateBundleHelper binding by taking the StateEventBus from its provider and
 * returning it as a StateBundleHelper; a null from the provider throws NullPointerException with
 * Dagger's non-@Nullable message.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FbNonNullProvider implements Factory<StateBundleHelper> {
    private final Provider<StateEventBus> provider;

    public FbNonNullProvider(Provider<StateEventBus> provider) {
        this.provider = provider;
    }

    @Override
    public final StateBundleHelper get() {
        return (StateBundleHelper) Preconditions.checkNotNull(this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
