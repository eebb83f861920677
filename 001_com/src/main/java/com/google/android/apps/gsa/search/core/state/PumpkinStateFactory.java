package com.google.android.apps.gsa.search.core.state;

import a.b_2;
import a.a.c_2;
import a.a.d_2;
import a.a.i_2;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

/**
 * Creates a new PumpkinState on every get() and passes it with the scope to i_2.a; the cast
 * requires that call to return a PumpkinState.
 */
public final class PumpkinStateFactory implements d_2 {
    private final b_2 scope;
    private final d.a.a_2 searchStateProvider;
    private final d.a.a_2 historyProvider;
    private final d.a.a_2 experimentsProvider;
    private final d.a.a_2 queryStateProvider;
    private final d.a.a_2 settingsSourceProvider;
    private final d.a.a_2 configFlagsProvider;
    private final d.a.a_2 matcherProvider;

    /**
     * Language source, flags and matcher are resolved here at each get(), and a provider of the
     * wrong type fails with ClassCastException; the other four go through c_2.d.
     */
    @Override
    public final Object get() {
        return (PumpkinState) i_2.a(this.scope,
                new PumpkinState(c_2.d(this.searchStateProvider), c_2.d(this.historyProvider),
                        c_2.d(this.experimentsProvider), c_2.d(this.queryStateProvider),
                        (AudioSessionConfig) this.settingsSourceProvider.get(),
                        (GsaConfigFlags) this.configFlagsProvider.get(),
                        (PumpkinMatcher) this.matcherProvider.get()));
    }

    public PumpkinStateFactory(b_2 componentScope, d.a.a_2 searchStateProvider,
                               d.a.a_2 historyProvider, d.a.a_2 experimentsProvider,
                               d.a.a_2 queryStateProvider, d.a.a_2 settingsSourceProvider,
                               d.a.a_2 configFlagsProvider, d.a.a_2 matcherProvider) {
        this.scope = componentScope;
        this.searchStateProvider = searchStateProvider;
        this.historyProvider = historyProvider;
        this.experimentsProvider = experimentsProvider;
        this.queryStateProvider = queryStateProvider;
        this.settingsSourceProvider = settingsSourceProvider;
        this.configFlagsProvider = configFlagsProvider;
        this.matcherProvider = matcherProvider;
    }
}
