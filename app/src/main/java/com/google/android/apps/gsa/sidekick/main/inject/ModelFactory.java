/*
 * Dagger factory that exposes the PendingIntentFactoryImpl from its provider as a
 * PendingIntentFactory; a null from the provider makes checkNotNull throw NullPointerException
 * instead of being injected.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ModelFactory implements Factory {
    private final Provider modelProvider;

    /**
     * Nothing is cached here.
     */
    @Override
    public final Object get() {
        PendingIntentFactoryImpl pendingIntentFactoryImpl =
                (PendingIntentFactoryImpl) modelProvider.get();
        return (PendingIntentFactory) Preconditions.checkNotNull(pendingIntentFactoryImpl,
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public ModelFactory(Provider modelProvider) {
        this.modelProvider = modelProvider;
    }
}
