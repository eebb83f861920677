package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import a.a.c_2;
import a.a.d_2;
import a.a.i_2;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;

/**
 * Builds a new PhenotypeState on every get() and hands it with the scope to i_2.a; the cast
 * requires that call to return a PhenotypeState.
 */
public final class PhenotypeStateFactory implements d_2 {
    private final b_2 scope;
    private final d.a.a_2 searchStateProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 configProvider;
    private final d.a.a_2 prefsProvider;
    private final d.a.a_2 phenotypeSettingsProvider;

    /**
     * Flags, preferences and settings are fetched from their providers at each get(); the
     * search-state and config providers only pass through c_2.d.
     */
    @Override
    public final Object get() {
        return (PhenotypeState) i_2.a(this.scope,
                new PhenotypeState(c_2.d(this.searchStateProvider), (GsaConfigFlags) this.configFlagsProvider.get(),
                        c_2.d(this.configProvider), (SharedPreferences) this.prefsProvider.get(),
                        (PhenotypeSettings) this.phenotypeSettingsProvider.get()));
    }

    public PhenotypeStateFactory(b_2 componentScope, d.a.a_2 searchStateProvider,
                                 d.a.a_2 configFlagsProvider, d.a.a_2 configProvider,
                                 d.a.a_2 prefsProvider, d.a.a_2 phenotypeSettingsProvider) {
        this.scope = componentScope;
        this.searchStateProvider = searchStateProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.configProvider = configProvider;
        this.prefsProvider = prefsProvider;
        this.phenotypeSettingsProvider = phenotypeSettingsProvider;
    }
}
