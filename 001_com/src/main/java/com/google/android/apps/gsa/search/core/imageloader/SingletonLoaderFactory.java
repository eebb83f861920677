package com.google.android.apps.gsa.search.core.imageloader;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.Collections;

/**
 * Provides a one-element immutable set. Each call creates a new SingletonIconLoader.
 */
public final class SingletonLoaderFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        Context context = (Context) this.contextProvider.get();
        return Collections.singleton(new SingletonIconLoader(context, (TaskRunner) this.taskRunnerProvider.get()));
    }

    public SingletonLoaderFactory(d.a.a_2 provider, d.a.a_2 provider2) {
        this.contextProvider = provider;
        this.taskRunnerProvider = provider2;
    }
}
