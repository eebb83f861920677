/*
 * Dagger factory that passes through the executor from its provider after a non-null check.
 */
package com.google.android.apps.gsa.search.core.google;

import java.util.concurrent.Executor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExecutorFactory implements Factory {
    private final Provider executorProvider;

    public ExecutorFactory(Provider provider) {
        this.executorProvider = provider;
    }

    @Override
    public final Object get() {
        // A null executor from the provider fails here with this message, rather than later where
        // the executor is used.
        return Preconditions.checkNotNull((Executor) this.executorProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
