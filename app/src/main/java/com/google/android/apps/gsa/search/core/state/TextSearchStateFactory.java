/*
 * Creates a TextSearchState on each get(), wrapping the StateBundleHelper and SearchState
 * providers in fresh DoubleCheck lazies and running the members injector on the result.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TextSearchStateFactory implements Factory<TextSearchState> {
    private final Provider<SearchState> provider;
    private final Provider<StateBundleHelper> provider2;
    private final MembersInjector<TextSearchState> membersInjector;

    public TextSearchStateFactory(MembersInjector<TextSearchState> membersInjector, Provider<StateBundleHelper> provider, Provider<SearchState> provider2) {
        this.membersInjector = membersInjector;
        // Names cross: the helper parameter provider is stored in provider2, and the SearchState
        // parameter in provider; get() passes them back in constructor order.
        this.provider2 = provider;
        this.provider = provider2;
    }

    @Override
    public final TextSearchState get() {
        return MembersInjectors.injectMembers(this.membersInjector, new TextSearchState(DoubleCheck.lazy(this.provider2), DoubleCheck.lazy(this.provider)));
    }
}
