/*
 * Builds a new TranscriptionState on each get(). The executor helper, search state and hotword
 * flag providers are each wrapped in a lazy holder, and the members injector then runs on the
 * built state.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TranscriptionStateFactory implements Factory<TranscriptionState> {
    /**
     * Each built state gets its own lazy wrappers. A provider is reached only when that state
     * first reads its wrapper, so a value is cached per state, not shared across get() calls.
     */
    private final Provider<StateBundleHelper> provider;
    private final Provider<SearchState> provider2;
    private final Provider<HotwordFlagReader> provider3;
    private final MembersInjector<TranscriptionState> membersInjector;

    /**
     * Parameter order matches the state's constructor order.
     */
    public TranscriptionStateFactory(MembersInjector<TranscriptionState> membersInjector, Provider<StateBundleHelper> provider, Provider<SearchState> provider2, Provider<HotwordFlagReader> provider3) {
        this.membersInjector = membersInjector;
        this.provider = provider;
        this.provider2 = provider2;
        this.provider3 = provider3;
    }

    @Override
    public final TranscriptionState get() {
        // A new state on every call with all three dependencies lazy. Members are injected after
        // construction.
        return MembersInjectors.injectMembers(this.membersInjector, new TranscriptionState(DoubleCheck.lazy(this.provider), DoubleCheck.lazy(this.provider2), DoubleCheck.lazy(this.provider3)));
    }
}
