package com.google.android.apps.gsa.search.core.state;

import a.b_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;

/**
 * Constructor argument order is input, search, recognizer, notifier, flags, file store. Only the
 * flags and the file store are resolved here.
 */
public final class ConnectivityStateFactory implements a.a.d_2 {
    private final b_2 componentKey;
    private final d.a.a_2 stateProvider;
    private final d.a.a_2 searchStateProvider;
    private final d.a.a_2 serviceStateProvider;
    private final d.a.a_2 stateChangeNotifierProvider;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 networkInfoProvider;

    public ConnectivityStateFactory(b_2 componentKey, d.a.a_2 stateProvider, d.a.a_2 searchStateProvider, d.a.a_2 serviceStateProvider, d.a.a_2 stateChangeNotifierProvider, d.a.a_2 flagsProvider, d.a.a_2 networkInfoProvider) {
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
        return (ConnectivityState) a.a.i_2.a(this.componentKey, new ConnectivityState(a.a.c_2.d(this.stateProvider), a.a.c_2.d(this.searchStateProvider), a.a.c_2.d(this.serviceStateProvider), a.a.c_2.d(this.stateChangeNotifierProvider), (GsaConfigFlags) this.flagsProvider.get(), (FileStore) this.networkInfoProvider.get()));
    }
}
