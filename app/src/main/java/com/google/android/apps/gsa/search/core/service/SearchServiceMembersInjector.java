/*
 * Fills the dependency fields of a SearchService instance from eight providers held at
 * construction. create and the constructor take the same providers in the same order.
 * injectMembers assigns the results to the instance's fields: it calls get() on seven providers
 * each time and wraps the eighth in a lazy holder. Whether repeated injections share objects
 * depends on what each provider returns.
 */
package com.google.android.apps.gsa.search.core.service;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.ServiceState;
import com.google.android.apps.gsa.search.core.state.StateEventBus;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.DumpableRegistry;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class SearchServiceMembersInjector implements MembersInjector {
    /**
     * Each provider is queried again on every injectMembers call, and none of the results is
     * cached here.
     */
    private final Provider taskRunnerProvider;
    private final Provider configFlagsProvider;
    private final Provider sharedPreferencesProvider;
    private final Provider dumpRegistryProvider;
    private final Provider legacySearchControllerProvider;
    private final Provider stateEventBusProvider;
    private final Provider serviceStateProvider;
    private final Provider sharedCallbackProvider;

    public SearchServiceMembersInjector(Provider taskRunnerProvider, Provider configFlagsProvider,
            Provider sharedPreferencesProvider, Provider dumpRegistryProvider, Provider legacySearchControllerProvider,
            Provider stateEventBusProvider, Provider serviceStateProvider, Provider sharedCallbackProvider) {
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
     * Static entry point that only forwards to the constructor. Every parameter is a raw Provider,
     * so a swapped pair is caught only by the casts in injectMembers.
     */
    public static MembersInjector create(Provider taskRunnerProvider, Provider configFlagsProvider,
            Provider sharedPreferencesProvider, Provider dumpRegistryProvider, Provider
                    legacySearchControllerProvider, Provider stateEventBusProvider, Provider serviceStateProvider,
            Provider sharedCallbackProvider) {
        return new SearchServiceMembersInjector(taskRunnerProvider, configFlagsProvider, sharedPreferencesProvider, dumpRegistryProvider, legacySearchControllerProvider, stateEventBusProvider, serviceStateProvider, sharedCallbackProvider);
    }

    /**
     * A null instance throws NullPointerException before any field is set. Fields are assigned in
     * order with one get() per provider per call, so a failing get() or cast leaves later fields
     * unset. sharedCallback is not resolved here; its provider is passed through DoubleCheck.lazy.
     */
    @Override
    public final void injectMembers(Object object) {
        // The cast comes before the null check: a non-SearchService object throws
        // ClassCastException, while null passes the cast and reaches the check.
        SearchService instance = (SearchService)object;
        if(instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }

        instance.taskRunner = (TaskRunner)this.taskRunnerProvider.get();
        instance.configFlags = (GsaConfigFlags)this.configFlagsProvider.get();
        instance.sharedPreferences = (SharedPreferences)this.sharedPreferencesProvider.get();
        instance.dumpRegistry = (DumpableRegistry)this.dumpRegistryProvider.get();
        instance.legacySearchController = ((LegacySearchController)this.legacySearchControllerProvider.get());
        // Field names differ from provider names here and below: the event bus goes to
        // stateManager and the service state to clientStats.
        instance.stateManager = (StateEventBus)this.stateEventBusProvider.get();
        instance.clientStats = ((ServiceState)this.serviceStateProvider.get());
        instance.sharedCallback = DoubleCheck.lazy(this.sharedCallbackProvider);
    }
}
