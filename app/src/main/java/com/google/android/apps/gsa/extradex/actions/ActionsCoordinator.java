/*
 * Supplies the actions plug-in's helper as a Dagger factory. The constructor only stores the
 * providers and the default actions it is given. get() then builds an ActionsHelper with its
 * no-argument constructor and passes none of the stored values in. No stored provider's get() is
 * ever called, so creating this factory or calling get() resolves no other binding; even a
 * provider whose get() throws is never reached from here.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.extradex.actions.helper.ActionsHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the actions plug-in's helper, which ActionsComponent.actionsHelper() hands out. It holds
 * what the plug-in's actions are built from; the helper itself reads none of it yet.
 */
final class ActionsCoordinator implements Factory {
    /**
     * Each provider is kept unresolved; it would produce its value only when its own get() is
     * called.
     */
    private final Provider contextProvider;
    private final Provider mapProvider;
    private final Provider searchStatsProvider;
    private final Provider handsFreeManagerProvider;
    private final Provider fileStoreProvider;
    private final Provider sharedPreferencesProvider;
    private final Provider gaiaProvider;
    private final Provider intentDispatcherProvider;
    private final Provider packageManagerProvider;
    private final Provider gsaConfigFlagsProvider;
    private final Provider flagReaderProvider;
    private final Provider searchActionsProvider;
    private final Provider kontikiResultStateProvider;
    private final Provider taskRunnerProvider;
    private final Provider audioSessionConfigProvider;
    private final Provider languagePackProvider;
    /**
     * Passed in as an object rather than a Provider, so whoever builds this factory must already
     * have it at construction time.
     */
    private final DefaultActions defaultActions;
    private final Provider loggerProvider;
    private final Provider actionGraphProvider;
    private final Provider sidekickEntryProvider;

    /**
     * Every parameter except defaultActions has the same raw Provider type, so two swapped
     * arguments would still compile; the caller's order must match this list exactly.
     */
    ActionsCoordinator(Provider contextProvider,
            Provider mapProvider,
            Provider searchStatsProvider,
            Provider handsFreeManagerProvider,
            Provider fileStoreProvider,
            Provider sharedPreferencesProvider,
            Provider gaiaProvider,
            Provider intentDispatcherProvider,
            Provider packageManagerProvider,
            Provider gsaConfigFlagsProvider,
            Provider flagReaderProvider,
            Provider searchActionsProvider,
            Provider kontikiResultStateProvider,
            Provider taskRunnerProvider,
            Provider audioSessionConfigProvider,
            Provider languagePackProvider,
            DefaultActions defaultActions,
            Provider loggerProvider,
            Provider actionGraphProvider,
            Provider sidekickEntryProvider) {
        this.contextProvider = contextProvider;
        this.mapProvider = mapProvider;
        this.searchStatsProvider = searchStatsProvider;
        this.handsFreeManagerProvider = handsFreeManagerProvider;
        this.fileStoreProvider = fileStoreProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.gaiaProvider = gaiaProvider;
        this.intentDispatcherProvider = intentDispatcherProvider;
        this.packageManagerProvider = packageManagerProvider;
        this.gsaConfigFlagsProvider = gsaConfigFlagsProvider;
        this.flagReaderProvider = flagReaderProvider;
        this.searchActionsProvider = searchActionsProvider;
        this.kontikiResultStateProvider = kontikiResultStateProvider;
        this.taskRunnerProvider = taskRunnerProvider;
        this.audioSessionConfigProvider = audioSessionConfigProvider;
        this.languagePackProvider = languagePackProvider;
        this.defaultActions = defaultActions;
        this.loggerProvider = loggerProvider;
        this.actionGraphProvider = actionGraphProvider;
        this.sidekickEntryProvider = sidekickEntryProvider;
    }

    /** A new helper on each call; ActionsComponent does not scope it. */
    @Override
    public final Object get() {
        // Two calls return two distinct helpers, so state set on one is not seen through the
        // other; a caller that needs one shared helper must keep it itself.
        return new ActionsHelper();
    }
}
