/*
 * Creates a ConnectivityState on each get(). The three state providers and the notifier provider
 * are wrapped in memoizing lazies, so they resolve only when the state first reads them, for
 * example while it handles a state event. The members injector runs on the result before it is
 * returned.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Constructor argument order is input, search, recognizer, notifier, flags, file store. Only the
 * flags and the file store are resolved here.
 */
public final class ConnectivityStateFactory implements Factory {
    private final MembersInjector componentKey;
    /**
     * Bound to the input slot by position. ConnectivityState reads it as AudioState to check
     * whether audio is listening.
     */
    private final Provider stateProvider;
    private final Provider searchStateProvider;
    /**
     * Bound to the recognizer slot and read as ServiceState for the client id and the client
     * config.
     */
    private final Provider serviceStateProvider;
    private final Provider stateChangeNotifierProvider;
    private final Provider flagsProvider;
    private final Provider networkInfoProvider;

    public ConnectivityStateFactory(MembersInjector componentKey, Provider stateProvider, Provider searchStateProvider, Provider serviceStateProvider, Provider stateChangeNotifierProvider, Provider flagsProvider, Provider networkInfoProvider) {
        this.componentKey = componentKey;
        this.stateProvider = stateProvider;
        this.searchStateProvider = searchStateProvider;
        this.serviceStateProvider = serviceStateProvider;
        this.stateChangeNotifierProvider = stateChangeNotifierProvider;
        this.flagsProvider = flagsProvider;
        this.networkInfoProvider = networkInfoProvider;
    }

    @Override
    public final Object get() {
        // New lazies are made on every call, so each ConnectivityState caches its own lookups.
        // Whether two instances see the same objects depends on the providers.
        return MembersInjectors.injectMembers(this.componentKey, new ConnectivityState(DoubleCheck.lazy(this.stateProvider), DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.serviceStateProvider), DoubleCheck.lazy(this.stateChangeNotifierProvider), (GsaConfigFlags) this.flagsProvider.get(), (FileStore) this.networkInfoProvider.get()));
    }
}
