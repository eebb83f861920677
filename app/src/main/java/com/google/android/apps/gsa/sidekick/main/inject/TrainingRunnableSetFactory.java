/*
 * Dagger factory that contributes a one-element set holding a new TrainingRunnableFactory, whose
 * Lazy wraps the provider so the training manager is fetched once, on first use.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import com.google.android.apps.gsa.tasks.TaskRunnableFactory;

import java.util.Collections;
import java.util.Set;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrainingRunnableSetFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        Lazy unwrap =
                DoubleCheck.lazy(provider);

        // Collections.singleton returns an immutable set; each get builds a new factory and a new
        // Lazy.
        Set<TaskRunnableFactory> runnables = Collections.<TaskRunnableFactory>singleton(new TrainingRunnableFactory(unwrap));
        return runnables;
    }

    public TrainingRunnableSetFactory(Provider provider) {
        this.provider = provider;
    }
}
