package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import javax.inject.Provider;

/**
 * Builds a new PhenotypeState on every get() and hands it with the scope to MembersInjectors.injectMembers; the cast
 * requires that call to return a PhenotypeState.
 */
public final class PhenotypeStateFactory implements Factory {
    private final MembersInjector scope;
    private final Provider searchStateProvider;
    private final Provider configFlagsProvider;
    private final Provider configProvider;
    private final Provider prefsProvider;
    private final Provider phenotypeSettingsProvider;

    /**
     * Flags, preferences and settings are fetched from their providers at each get(); the
     * search-state and config providers only pass through DoubleCheck.lazy.
     */
    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.scope,
                new PhenotypeState(DoubleCheck.lazy(this.searchStateProvider), (GsaConfigFlags) this.configFlagsProvider.get(),
                        DoubleCheck.lazy(this.configProvider), (SharedPreferences) this.prefsProvider.get(),
                        (PhenotypeSettings) this.phenotypeSettingsProvider.get()));
    }

    public PhenotypeStateFactory(MembersInjector componentScope, Provider searchStateProvider,
                                 Provider configFlagsProvider, Provider configProvider,
                                 Provider prefsProvider, Provider phenotypeSettingsProvider) {
        this.scope = componentScope;
        this.searchStateProvider = searchStateProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
        this.phenotypeSettingsProvider = phenotypeSettingsProvider;
    }
}
