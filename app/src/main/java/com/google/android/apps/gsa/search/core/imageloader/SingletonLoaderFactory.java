/*
 * Turns the context and task runner providers into a single icon loader, returned inside a set of
 * exactly one member.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides a one-element immutable set. Each call creates a new SingletonIconLoader.
 */
public final class SingletonLoaderFactory implements Factory {
    private final Provider contextProvider;
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        // Collections.singleton returns a set whose add and remove throw
        // UnsupportedOperationException. Unlike the other factories here, this result does not
        // pass through Preconditions.checkNotNull.
        return Collections.singleton(new SingletonIconLoader(context, (TaskRunner) this.taskRunnerProvider.get()));
    }

    public SingletonLoaderFactory(Provider provider, Provider provider2) {
        this.contextProvider = provider;
        this.taskRunnerProvider = provider2;
    }
}
