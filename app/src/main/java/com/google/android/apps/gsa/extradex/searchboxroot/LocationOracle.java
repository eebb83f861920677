/*
 * Holds the providers that the searchbox session's components are built from, and creates the one
 * object of its own, the session state. Every other provider is stored as the constructor received
 * it, so what get() returns, and whether it is memoized, is decided by whoever builds the graph,
 * as DaggerComponent does. The session-state provider memoizes, and on its first get() it pulls
 * the context, app registry, flags, preferences and URL helper from the other providers.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;

import com.google.android.apps.gsa.search.core.appsearch.registry.AppRegistryProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The searchbox session's graph, as SearchboxWorkerImpl reads it: one provider for each thing
 * that the suggest components installer wires. The session state is the graph's own, made once
 * per graph from its context, app registry, flags, preferences and search URL helper, so the
 * worker and every suggest source it installs share one.
 */
public class LocationOracle {
    /**
     * The fields are public and untyped, and readers cast what get() returns, so a provider of the
     * wrong type fails only at that cast.
     */
    public final Provider contextProvider;
    public final Provider audioEventBusProvider;
    public final Provider optInStringsProvider;
    public final Provider configFlagsProvider;
    public final Provider httpEngineProvider;
    public final Provider searchUrlHelperProvider;
    public final Provider accountProvider;
    public final Provider locationSettingsProvider;
    public final Provider phenotypeSettingsProvider;
    public final Provider nowOptInSettingsProvider;
    public final Provider flagReaderProvider;
    public final Provider accountConfigProvider;
    public final Provider searchboxClientConfigProvider;
    /**
     * As DaggerComponent builds the graph, each get() returns a new Lazy over the service
     * component's discourse context helper.
     */
    public final Provider suggestionSourcesProvider;
    public final Provider appRegistryProvider;
    public final Provider intentDispatcherProvider;
    public final Provider sourceRankingStatsProvider;
    /**
     * Built in this class rather than passed in; every get() after the first returns the same
     * SearchSessionState.
     */
    public final Provider searchSessionStateProvider;
    public final Provider searchStateProvider;
    public final Provider serviceStateProvider;
    public final Provider workDataConnectionProvider;
    public final Provider configProvider;
    public final Provider searchPlateStateProvider;
    /**
     * As DaggerComponent builds the graph, get() returns null.
     */
    public final Provider uiResponseCallbackProvider;
    /**
     * In DaggerComponent's graph each get() returns a new Lazy, and the history is fetched on that
     * Lazy's first get(), once per Lazy.
     */
    public final Provider searchHistoryProvider;
    public final Provider searchSettingsProvider;
    public final Provider extraDexRegistryProvider;
    /**
     * Returns the SearchServiceComponent the graph was built from.
     */
    public final Provider serviceComponentProvider;
    /**
     * Not memoized in DaggerComponent's graph: each get() asks the core component for its API
     * proxy factory again.
     */
    public final Provider apiProxyFactoryProvider;

    /**
     * All parameters are raw Providers taken by position, so a swapped pair still compiles and
     * only fails when a reader casts the result. No field keeps preferencesProvider; only the
     * session state reads it.
     */
    public LocationOracle(Provider contextProvider, Provider audioEventBusProvider, Provider optInStringsProvider,
            Provider configFlagsProvider, Provider httpEngineProvider, Provider searchUrlHelperProvider,
            Provider accountProvider, Provider locationSettingsProvider, Provider phenotypeSettingsProvider,
            Provider nowOptInSettingsProvider, Provider flagReaderProvider, Provider accountConfigProvider,
            Provider searchboxClientConfigProvider, Provider suggestionSourcesProvider, Provider appRegistryProvider,
            Provider intentDispatcherProvider, Provider sourceRankingStatsProvider, Provider preferencesProvider,
            Provider searchStateProvider, Provider serviceStateProvider, Provider workDataConnectionProvider,
            Provider configProvider, Provider searchPlateStateProvider, Provider uiResponseCallbackProvider,
            Provider searchHistoryProvider, Provider searchSettingsProvider, Provider extraDexRegistryProvider,
            Provider serviceComponentProvider, Provider apiProxyFactoryProvider) {
        this.contextProvider = contextProvider;
        this.audioEventBusProvider = audioEventBusProvider;
        this.optInStringsProvider = optInStringsProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.httpEngineProvider = httpEngineProvider;
        this.searchUrlHelperProvider = searchUrlHelperProvider;
        this.accountProvider = accountProvider;
        this.locationSettingsProvider = locationSettingsProvider;
        this.phenotypeSettingsProvider = phenotypeSettingsProvider;
        this.nowOptInSettingsProvider = nowOptInSettingsProvider;
        this.flagReaderProvider = flagReaderProvider;
        this.accountConfigProvider = accountConfigProvider;
        this.searchboxClientConfigProvider = searchboxClientConfigProvider;
        this.suggestionSourcesProvider = suggestionSourcesProvider;
        this.appRegistryProvider = appRegistryProvider;
        this.intentDispatcherProvider = intentDispatcherProvider;
        this.sourceRankingStatsProvider = sourceRankingStatsProvider;
        // The lambda reads the constructor parameters, not the fields. DoubleCheck runs it on the
        // first get() only; if one of the providers throws, nothing is cached and the next get()
        // tries again.
        this.searchSessionStateProvider = DoubleCheck.provider(() -> new SearchSessionState(
                (Context) contextProvider.get(), (AppRegistryProvider) appRegistryProvider.get(),
                (GsaConfigFlags) configFlagsProvider.get(), (PreferencesWrapper) preferencesProvider.get(),
                (SearchUrlHelper) searchUrlHelperProvider.get()));
        this.searchStateProvider = searchStateProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.workDataConnectionProvider = workDataConnectionProvider;
        this.configProvider = configProvider;
        this.searchPlateStateProvider = searchPlateStateProvider;
        this.uiResponseCallbackProvider = uiResponseCallbackProvider;
        this.searchHistoryProvider = searchHistoryProvider;
        this.searchSettingsProvider = searchSettingsProvider;
        this.extraDexRegistryProvider = extraDexRegistryProvider;
        this.serviceComponentProvider = serviceComponentProvider;
        this.apiProxyFactoryProvider = apiProxyFactoryProvider;
    }
}
