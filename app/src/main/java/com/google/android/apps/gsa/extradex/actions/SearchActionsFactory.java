package com.google.android.apps.gsa.extradex.actions;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the actions plug-in's search actions from the HTTP engine, the search URL helper, the task
 * runner, the sidekick module, the account, the flags and the logger (see ActionsComponent).
 */
public final class SearchActionsFactory implements Factory {
    private final Provider routingHttpEngineProvider;
    private final Provider searchUrlHelperProvider;
    private final Provider taskRunnerProvider;
    private final Provider sidekickModuleProvider;
    private final Provider gaiaProvider;
    private final Provider gsaConfigFlagsProvider;
    private final Provider loggerProvider;

    public SearchActionsFactory(Provider routingHttpEngineProvider, Provider searchUrlHelperProvider, Provider taskRunnerProvider, Provider sidekickModuleProvider, Provider gaiaProvider, Provider gsaConfigFlagsProvider, Provider loggerProvider) {
        this.routingHttpEngineProvider = routingHttpEngineProvider;
        this.searchUrlHelperProvider = searchUrlHelperProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.sidekickModuleProvider = sidekickModuleProvider;
        this.gaiaProvider = gaiaProvider;
        this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
        this.loggerProvider = loggerProvider;
    }

    /** The plug-in's search actions is not part of this app; asking for it fails, naming it. */
    @Override
    public final Object get() {
        throw new IllegalStateException("No search actions is bound in this app");
    }
}
