package com.google.android.apps.gsa.search.core.state;

import a.b_2;

import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

/**
 * Creates a new SearchboxState on every get() and passes it to a.a.i_2.a together with
 * factoryScope.
 */
public final class SearchboxStateFactory implements a.a.d_2 {
    private final d.a.a_2 gateProvider;
    private final d.a.a_2 queryProvider;
    private final d.a.a_2 searchStateProvider;
    private final d.a.a_2 suggestStateProvider;
    private final d.a.a_2 clockProvider;
    private final d.a.a_2 clockHolder;
    private final d.a.a_2 flagsProvider;
    private final d.a.a_2 accessibilityProvider;
    private final b_2 factoryScope;
    
    @Override
    public final Object get() {
        // The first five providers are passed through a.a.c_2.d. clockHolder, flags and
        // accessibility are resolved with get() at construction time.
        return (SearchboxState) a.a.i_2.a(this.factoryScope, new SearchboxState(a.a.c_2.d(this.gateProvider), a.a.c_2.d(this.queryProvider), a.a.c_2.d(this.searchStateProvider), a.a.c_2.d(this.suggestStateProvider), a.a.c_2.d(this.clockProvider), (com.google.android.libraries.a.a_2) this.clockHolder.get(), (GsaConfigFlags) this.flagsProvider.get(), (AccessibilityManager) this.accessibilityProvider.get()));
    }
    
    public SearchboxStateFactory(final b_2 factoryScope, final d.a.a_2 gateProvider, final d.a.a_2 queryProvider, final d.a.a_2 searchStateProvider, final d.a.a_2 suggestStateProvider, final d.a.a_2 clockProvider, final d.a.a_2 clockHolder, final d.a.a_2 flagsProvider, final d.a.a_2 accessibilityProvider) {
        this.factoryScope = factoryScope;
        this.gateProvider = gateProvider;
        this.queryProvider = queryProvider;
        this.searchStateProvider = searchStateProvider;
        this.suggestStateProvider = suggestStateProvider;
        this.clockProvider = clockProvider;
        this.clockHolder = clockHolder;
        this.flagsProvider = flagsProvider;
        this.accessibilityProvider = accessibilityProvider;
    }
}
