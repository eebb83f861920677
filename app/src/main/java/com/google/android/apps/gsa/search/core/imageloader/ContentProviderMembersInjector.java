/*
 * Fills the injected fields of a NetworkImageLoaderContentProvider from two Dagger providers. The
 * first provider supplies a Clock, and the second backs the routing HTTP engine.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import com.google.android.libraries.clock.Clock;
import javax.inject.Provider;

public final class ContentProviderMembersInjector implements MembersInjector {
    private final Provider primaryProvider;
    private final Provider cacheProvider;

    @Override
    public final void injectMembers(Object obj) {
        NetworkImageLoaderContentProvider networkImageLoaderContentProvider = (NetworkImageLoaderContentProvider) obj;
        // Fails fast on a null target, so no field is written.
        if (networkImageLoaderContentProvider == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The clock is resolved now, while routingHttpEngineLazy is wrapped by DoubleCheck.lazy instead
        // of being resolved here.
        networkImageLoaderContentProvider.clock = (Clock) this.primaryProvider.get();
        networkImageLoaderContentProvider.routingHttpEngineLazy = DoubleCheck.lazy(this.cacheProvider);
    }

    /**
     * Argument order matters: injectMembers casts the first provider's value to Clock, so that
     * provider must yield one.
     */
    public ContentProviderMembersInjector(Provider provider, Provider provider2) {
        this.primaryProvider = provider;
        this.cacheProvider = provider2;
    }
}
