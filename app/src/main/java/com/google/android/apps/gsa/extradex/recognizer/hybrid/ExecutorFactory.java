/*
 * Dagger factory that wraps another provider and passes on its value typed as an Executor.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import dagger.internal.Factory;

import java.util.concurrent.Executor;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ExecutorFactory implements Factory {
    private final Provider executorSource;

    @Override
    public final Object get() {
        // A value that is not an Executor throws ClassCastException here; a null one throws
        // NullPointerException with this message.
        return Preconditions.checkNotNull((Executor) executorSource.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public ExecutorFactory(Provider executorSource) {
        this.executorSource = executorSource;
    }
}
