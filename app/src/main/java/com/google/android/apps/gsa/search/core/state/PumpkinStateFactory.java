package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import javax.inject.Provider;

/**
 * Creates a new PumpkinState on every get() and passes it with the scope to MembersInjectors.injectMembers; the cast
 * requires that call to return a PumpkinState.
 */
public final class PumpkinStateFactory implements Factory {
    private final MembersInjector scope;
    private final Provider searchStateProvider;
    private final Provider historyProvider;
    private final Provider experimentsProvider;
    private final Provider queryStateProvider;
    private final Provider settingsSourceProvider;
    private final Provider configFlagsProvider;
    private final Provider matcherProvider;

    /**
     * Language source, flags and matcher are resolved here at each get(), and a provider of the
     * wrong type fails with ClassCastException; the other four go through DoubleCheck.lazy.
     */
    @Override
    public final Object get() {
        return MembersInjectors.injectMembers(this.scope,
                new PumpkinState(DoubleCheck.lazy(this.searchStateProvider), DoubleCheck.lazy(this.historyProvider),
                        DoubleCheck.lazy(this.experimentsProvider), DoubleCheck.lazy(this.queryStateProvider),
                        (AudioSessionConfig) this.settingsSourceProvider.get(),
                        (GsaConfigFlags) this.configFlagsProvider.get(),
                        (PumpkinMatcher) this.matcherProvider.get()));
    }

    public PumpkinStateFactory(MembersInjector componentScope, Provider searchStateProvider,
                               Provider historyProvider, Provider experimentsProvider,
                               Provider queryStateProvider, Provider settingsSourceProvider,
                               Provider configFlagsProvider, Provider matcherProvider) {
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
