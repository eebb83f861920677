/*
 * Dagger factory for SettingsChangeRefresher that reads the module loader, task runner, context
 * and config flags from their providers each time get() runs, not when the factory is constructed.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import dagger.internal.Factory;

public final class SettingsChangeRefresherFactory implements Factory {
    private final javax.inject.Provider<ExtraDexRegistry> moduleLoaderProvider;
    private final javax.inject.Provider<TaskRunner> taskRunnerProvider;
    private final javax.inject.Provider<Context> contextProvider;
    private final javax.inject.Provider<GsaConfigFlags> configFlagsProvider;

    @Override
    public final Object get() {
        // Every call builds a new refresher with its own lock and request id, so only callers that
        // share one instance share that state.
        return new SettingsChangeRefresher(this.moduleLoaderProvider.get(), this.taskRunnerProvider.get(), this.contextProvider.get(), this.configFlagsProvider.get());
    }

    public SettingsChangeRefresherFactory(javax.inject.Provider<ExtraDexRegistry> moduleLoaderProvider, javax.inject.Provider<TaskRunner> taskRunnerProvider, javax.inject.Provider<Context> contextProvider, javax.inject.Provider<GsaConfigFlags> configFlagsProvider) {
        this.moduleLoaderProvider = moduleLoaderProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.contextProvider = contextProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
