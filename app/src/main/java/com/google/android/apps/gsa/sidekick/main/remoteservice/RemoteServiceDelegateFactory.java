/*
 * Dagger factory that builds a new RemoteServiceDelegate on each get call, drawing one dependency
 * from each of its twelve stored providers. The constructor only stores the providers; nothing is
 * resolved until get, so each call asks every provider afresh and the providers decide whether
 * instances are shared. Because the providers are raw types, the match between a provider and the
 * type it must supply is checked only by the casts in get.
 */
package com.google.android.apps.gsa.sidekick.main.remoteservice;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.google.android.apps.gsa.location.LocationOracleCore;
import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.sidekick.main.cards.ExpirableCardBase;
import com.google.android.apps.gsa.sidekick.main.entry.EntryVisibilityFilter;
import com.google.android.apps.gsa.sidekick.main.entry.TaskGraph;
import com.google.android.apps.gsa.sidekick.main.inject.ExecutedUserActionStore;
import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.android.libraries.clock.Clock;

public final class RemoteServiceDelegateFactory implements Factory {
    /**
     * Each field must supply the type it is cast to in get, for example preferencesProvider must
     * yield a SearchUrlHelper and entryCacheProvider an EntryVisibilityFilter.
     */
    private final Provider configProvider;
    private final Provider configFlagsProvider;
    private final Provider cardProvider;
    private final Provider accountCheckerProvider;
    private final Provider entryCacheProvider;
    private final Provider clockProvider;
    private final Provider entryProvider;
    private final Provider preferencesProvider;
    private final Provider locationProvider;
    private final Provider injectorProvider;
    private final Provider injectorBindingProvider;
    private final Provider searchProvider;

    @Override
    public final Object get() {
        // Arguments follow the delegate constructor's parameter order, not the field declaration
        // order; a provider returning an object of the wrong type fails here with
        // ClassCastException rather than when the factory is built.
        return new RemoteServiceDelegate((FutureSource) this.configProvider.get(), (TaskGraph) this.entryProvider.get(), (LocationOracleCore) this.locationProvider.get(), (NowOptInSettings) this.accountCheckerProvider.get(), (OptInStrings) this.searchProvider.get(), (ExpirableCardBase) this.cardProvider.get(), (SearchUrlHelper) this.preferencesProvider.get(), (EntryVisibilityFilter) this.entryCacheProvider.get(), (Clock) this.clockProvider.get(), (SidekickRequestHelper) this.injectorProvider.get(), (ExecutedUserActionStore) this.injectorBindingProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get());
    }

    /**
     * All parameters are raw Provider, so the compiler accepts any order; callers must pass them
     * in the same sequence get hands them to the delegate, from configProvider through
     * configFlagsProvider.
     */
    public RemoteServiceDelegateFactory(Provider configProvider, Provider entryProvider, Provider locationProvider, Provider accountCheckerProvider, Provider searchProvider, Provider cardProvider, Provider preferencesProvider, Provider entryCacheProvider, Provider clockProvider, Provider injectorProvider, Provider injectorBindingProvider, Provider configFlagsProvider) {
        this.configProvider = configProvider;
        this.entryProvider = entryProvider;
        this.locationProvider = locationProvider;
        this.accountCheckerProvider = accountCheckerProvider;
        this.searchProvider = searchProvider;
        this.cardProvider = cardProvider;
        this.preferencesProvider = preferencesProvider;
        this.entryCacheProvider = entryCacheProvider;
        this.clockProvider = clockProvider;
        this.injectorProvider = injectorProvider;
        this.injectorBindingProvider = injectorBindingProvider;
        this.configFlagsProvider = configFlagsProvider;
    }
}
