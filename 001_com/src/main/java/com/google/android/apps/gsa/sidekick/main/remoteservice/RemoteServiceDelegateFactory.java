package com.google.android.apps.gsa.sidekick.main.remoteservice;

import a.a.d_2;
import d.a.a_2;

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
import com.google.android.libraries.audio.AudioEventBus;

/**
 * Builds a new RemoteServiceDelegate on every get(), pulling each provider once per call.
 */
public final class RemoteServiceDelegateFactory implements d_2 {
    private final a_2 configProvider;
    private final a_2 configFlagsProvider;
    private final a_2 cardProvider;
    private final a_2 accountCheckerProvider;
    private final a_2 entryCacheProvider;
    private final a_2 clockProvider;
    private final a_2 entryProvider;
    private final a_2 preferencesProvider;
    private final a_2 locationProvider;
    private final a_2 injectorProvider;
    private final a_2 injectorBindingProvider;
    private final a_2 searchProvider;

    @Override
    public final Object get() {
        // Providers are matched by position, not by field name. The Nth constructor argument
        // supplies the Nth delegate argument. For example, the second argument, entryProvider,
        // yields the TaskGraph, and the last, configFlagsProvider, yields the GsaConfigFlags. A
        // provider returning another type fails here with ClassCastException.
        return new RemoteServiceDelegate((FutureSource) this.configProvider.get(), (TaskGraph) this.entryProvider.get(), (LocationOracleCore) this.locationProvider.get(), (NowOptInSettings) this.accountCheckerProvider.get(), (OptInStrings) this.searchProvider.get(), (ExpirableCardBase) this.cardProvider.get(), (SearchUrlHelper) this.preferencesProvider.get(), (EntryVisibilityFilter) this.entryCacheProvider.get(), (AudioEventBus) this.clockProvider.get(), (SidekickRequestHelper) this.injectorProvider.get(), (ExecutedUserActionStore) this.injectorBindingProvider.get(), (GsaConfigFlags) this.configFlagsProvider.get());
    }

    /**
     * Argument order must match the delegate constructor's parameter order. The fields are only
     * named handles for each position.
     */
    public RemoteServiceDelegateFactory(a_2 configProvider, a_2 entryProvider, a_2 locationProvider, a_2 accountCheckerProvider, a_2 searchProvider, a_2 cardProvider, a_2 preferencesProvider, a_2 entryCacheProvider, a_2 clockProvider, a_2 injectorProvider, a_2 injectorBindingProvider, a_2 configFlagsProvider) {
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
