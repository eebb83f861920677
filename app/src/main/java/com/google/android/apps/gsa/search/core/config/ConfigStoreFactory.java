/*
 * Gives each new ConfigProvider the context, task executor and update callback, each resolved when
 * get() is called. The phenotype provider is passed as a DoubleCheck lazy wrapper, which resolves
 * it at most once, on first use.
 */
package com.google.android.apps.gsa.search.core.config;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new ConfigProvider on each get().
 */
public final class ConfigStoreFactory implements Factory {
    private final Provider contextProvider;
    private final Provider updateCallbackProvider;
    private final Provider phenotypeProvider;
    /**
     * Must yield a TaskExecutor, or the cast in get() throws.
     */
    private final Provider taskRunnerProvider;

    @Override
    public final Object get() {
        // The phenotype provider is handed over wrapped through DoubleCheck.lazy, not resolved here with
        // get().
        return new ConfigProvider((Context) this.contextProvider.get(), (TaskExecutor) this.taskRunnerProvider.get(), (ConfigUpdateCallback) this.updateCallbackProvider.get(), DoubleCheck.lazy(this.phenotypeProvider));
    }

    /**
     * The parameter order differs from the field order. get() passes context, task runner, update
     * callback, then phenotype, which is the order ConfigProvider's constructor takes.
     */
    public ConfigStoreFactory(Provider contextProvider, Provider taskRunnerProvider, Provider updateCallbackProvider, Provider phenotypeProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.updateCallbackProvider = updateCallbackProvider;
        this.phenotypeProvider = phenotypeProvider;
    }
}
