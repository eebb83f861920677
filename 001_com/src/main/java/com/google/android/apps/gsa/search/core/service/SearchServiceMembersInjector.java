package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;

/**
 * Fills SearchService's injected fields from their providers. Some field names differ from the
 * provider names: stateManager comes from stateEventBusProvider and clientStats from
 * serviceStateProvider.
 */
public final class SearchServiceMembersInjector implements a.b_2 {
    private final d.a.a_2 taskRunnerProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 sharedPreferencesProvider;
    private final d.a.a_2 dumpRegistryProvider;
    private final d.a.a_2 legacySearchControllerProvider;
    private final d.a.a_2 stateEventBusProvider;
    private final d.a.a_2 serviceStateProvider;
    private final d.a.a_2 sharedCallbackProvider;

    public SearchServiceMembersInjector(d.a.a_2 taskRunnerProvider, d.a.a_2 configFlagsProvider,
            d.a.a_2 sharedPreferencesProvider, d.a.a_2 dumpRegistryProvider, d.a.a_2 legacySearchControllerProvider,
            d.a.a_2 stateEventBusProvider, d.a.a_2 serviceStateProvider, d.a.a_2 sharedCallbackProvider) {
        this.taskRunnerProvider = taskRunnerProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.sharedPreferencesProvider = sharedPreferencesProvider;
        this.dumpRegistryProvider = dumpRegistryProvider;
        this.legacySearchControllerProvider = legacySearchControllerProvider;
        this.stateEventBusProvider = stateEventBusProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.sharedCallbackProvider = sharedCallbackProvider;
    }

    /**
     * Equivalent to the constructor. The argument order must match it, because all parameters
     * share one type and a swap would compile.
     */
    public static a.b_2 create(d.a.a_2 taskRunnerProvider, d.a.a_2 configFlagsProvider,
            d.a.a_2 sharedPreferencesProvider, d.a.a_2 dumpRegistryProvider, d.a.a_2
                    legacySearchControllerProvider, d.a.a_2 stateEventBusProvider, d.a.a_2 serviceStateProvider,
            d.a.a_2 sharedCallbackProvider) {
        return new SearchServiceMembersInjector(taskRunnerProvider, configFlagsProvider, sharedPreferencesProvider, dumpRegistryProvider, legacySearchControllerProvider, stateEventBusProvider, serviceStateProvider, sharedCallbackProvider);
    }

    /**
     * A null instance throws NullPointerException before any field is set. Fields are assigned in
     * order with one get() per provider per call, so a failing get() or cast leaves later fields
     * unset. sharedCallback is not resolved here; its provider is passed through a.a.c_2.d.
     */
    @Override
    public final void an(Object object) {
        SearchService instance = (SearchService)object;
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.taskRunner = (TaskRunner)this.taskRunnerProvider.get();
        instance.configFlags = (GsaConfigFlags)this.configFlagsProvider.get();
        instance.sharedPreferences = (SharedPreferences)this.sharedPreferencesProvider.get();
        instance.dumpRegistry = (DumpableRegistry)this.dumpRegistryProvider.get();
        instance.legacySearchController = ((LegacySearchController)this.legacySearchControllerProvider.get());
        instance.stateManager = (StateEventBus)this.stateEventBusProvider.get();
        instance.clientStats = ((ServiceState)this.serviceStateProvider.get());
        instance.sharedCallback = a.a.c_2.d(this.sharedCallbackProvider);
    }
}
