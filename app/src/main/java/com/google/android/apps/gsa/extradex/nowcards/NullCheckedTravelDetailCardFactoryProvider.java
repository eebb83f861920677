/*
 * Dagger factory that returns the delegate Provider's TravelDetailCardFactory typed as CardFactory
 * and rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.travel.TravelDetailCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedTravelDetailCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call; a wrong type throws ClassCastException, and null throws
        // NullPointerException from checkNotNull.
        return (CardFactory) Preconditions.checkNotNull((TravelDetailCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedTravelDetailCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
