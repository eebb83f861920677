/*
 * Supplies a new NowMainStreamState on each request, built from a members injector and two
 * providers that are stored at construction and never changed; no Lazy wrapper is shared between
 * the instances it returns.
 */
package com.google.android.apps.gsa.search.core.state;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

/**
 * Dagger factory. Each get() creates a new NowMainStreamState with lazily resolved dependencies
 * and then runs members injection.
 */
public final class NowMainStreamStateProvider implements Factory {
    private final MembersInjector tag;
    private final Provider baseProvider;
    private final Provider serviceStateProvider;

    @Override
    public final Object get() {
        // Fresh Lazy wrappers are made on each call, so each state fetches and caches its two
        // dependencies at most once, on first use; field injection then runs on the finished
        // object.
        return MembersInjectors.injectMembers(this.tag, new NowMainStreamState(DoubleCheck.lazy(this.baseProvider), DoubleCheck.lazy(this.serviceStateProvider)));
    }

    public NowMainStreamStateProvider(MembersInjector membersInjector, Provider baseProvider, Provider serviceStateProvider) {
        this.tag = membersInjector;
        this.baseProvider = baseProvider;
        this.serviceStateProvider = serviceStateProvider;
    }
}
