package com.google.android.apps.gsa.search.core.config;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.concurrent.TaskExecutor;

/**
 * Builds a new ConfigProvider on each get().
 */
public final class ConfigStoreFactory implements a.a.d_2 {
    private final d.a.a_2 contextProvider;
    private final d.a.a_2 updateCallbackProvider;
    private final d.a.a_2 phenotypeProvider;
    private final d.a.a_2 taskRunnerProvider;

    @Override
    public final Object get() {
        // The phenotype provider is handed over wrapped through a.a.c_2.d, not resolved here with
        // get().
        return new ConfigProvider((Context) this.contextProvider.get(), (TaskExecutor) this.taskRunnerProvider.get(), (ConfigUpdateCallback) this.updateCallbackProvider.get(), a.a.c_2.d(this.phenotypeProvider));
    }

    public ConfigStoreFactory(d.a.a_2 contextProvider, d.a.a_2 taskRunnerProvider, d.a.a_2 updateCallbackProvider, d.a.a_2 phenotypeProvider) {
        this.contextProvider = contextProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.updateCallbackProvider = updateCallbackProvider;
        this.phenotypeProvider = phenotypeProvider;
    }
}
