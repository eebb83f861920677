/*
 * Dagger factory that returns the delegate Provider's TransitStopCardFactory typed as CardFactory
 * and rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.transit.TransitStopCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedTransitStopCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on each call; a result of another type throws ClassCastException, and
        // null throws NullPointerException from checkNotNull.
        return (CardFactory) Preconditions.checkNotNull((TransitStopCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedTransitStopCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
