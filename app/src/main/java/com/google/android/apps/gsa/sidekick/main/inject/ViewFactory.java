/*
 * Dagger factory that exposes the StaticMapProviderImpl from its provider as a StaticMapProvider,
 * querying the provider on each get; a null result makes checkNotNull throw NullPointerException
 * rather than being injected.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ViewFactory implements Factory {
    private final Provider sourceProvider;

    @Override
    public final Object get() {
        StaticMapProviderImpl staticMapProviderImpl = (StaticMapProviderImpl) sourceProvider.get();
        return (StaticMapProvider) Preconditions.checkNotNull(staticMapProviderImpl,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ViewFactory(Provider sourceProvider) {
        this.sourceProvider = sourceProvider;
    }
}
