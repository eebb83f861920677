/*
 * Dagger factory that builds a ModuleState on each get. It wraps the base, event bus and web
 * results providers in DoubleCheck lazies, so each one is resolved only when the state first asks
 * for it and the same instance is returned after that. It fetches the config flags eagerly because
 * the constructor reads them at once, and then applies the members injector to the new state.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ModuleStateProvider implements Factory {
    private final MembersInjector tag;
    private final Provider baseProvider;
    private final Provider eventBusProvider;
    private final Provider webResultsProvider;
    private final Provider skippedProvider;
    private final Provider configFlagsProvider;

    @Override
    public final Object get() {
        MembersInjector injector = this.tag;
        Lazy baseLazy = DoubleCheck.lazy(this.baseProvider);
        Lazy eventBusLazy = DoubleCheck.lazy(this.eventBusProvider);
        Lazy webResultsLazy = DoubleCheck.lazy(this.webResultsProvider);
        DoubleCheck.lazy(this.skippedProvider);
        // Config flags are fetched before construction because the ModuleState constructor queries
        // them to choose its required modules.
        return MembersInjectors.injectMembers(injector, new ModuleState(baseLazy, eventBusLazy, webResultsLazy, (GsaConfigFlags) this.configFlagsProvider.get()));
    }

    public ModuleStateProvider(MembersInjector membersInjector, Provider baseProvider, Provider eventBusProvider, Provider webResultsProvider, Provider skippedProvider, Provider configFlagsProvider) {
        this.tag = membersInjector;
        this.baseProvider = baseProvider;
        this.eventBusProvider = eventBusProvider;
        this.webResultsProvider = webResultsProvider;
        this.skippedProvider = skippedProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
