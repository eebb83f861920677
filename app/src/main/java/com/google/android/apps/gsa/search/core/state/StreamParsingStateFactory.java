/*
 * Creates a StreamParsingState on each get(). The StateBundleHelper, ActionState and SearchState
 * providers are wrapped in fresh DoubleCheck lazies, so none is built until the state first reads
 * it. Config flags are fetched eagerly, and the members injector then runs on the new object.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class StreamParsingStateFactory implements Factory<StreamParsingState> {
    private final Provider<GsaConfigFlags> flagsProvider;
    private final Provider<ActionState> provider;
    private final Provider<StateBundleHelper> provider2;
    private final Provider<SearchState> provider3;
    private final MembersInjector<StreamParsingState> membersInjector;

    public StreamParsingStateFactory(MembersInjector<StreamParsingState> membersInjector, Provider<StateBundleHelper> provider, Provider<ActionState> provider2, Provider<SearchState> provider3, Provider<GsaConfigFlags> flagsProvider) {
        this.membersInjector = membersInjector;
        // Fields cross the parameters: the helper parameter provider goes to provider2, and the
        // ActionState parameter provider2 goes to provider, matching how get() hands them out.
        this.provider2 = provider;
        this.provider = provider2;
        this.provider3 = provider3;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public final StreamParsingState get() {
        return MembersInjectors.injectMembers(this.membersInjector, new StreamParsingState(DoubleCheck.lazy(this.provider2), DoubleCheck.lazy(this.provider), DoubleCheck.lazy(this.provider3), this.flagsProvider.get()));
    }
}
