/*
 * Dagger factory that returns the delegate Provider's TransitRouteCardFactory typed as CardFactory
 * and rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.transit.TransitRouteCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedTransitRouteCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached, so the delegate runs on every call; null gets past the cast and then
        // makes checkNotNull throw NullPointerException with this message.
        return (CardFactory) Preconditions.checkNotNull((TransitRouteCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedTransitRouteCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
