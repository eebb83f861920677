/*
 * Dagger factory that returns the delegate Provider's TravelCardFactory typed as CardFactory and
 * rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.travel.TravelCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedTravelCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is stored between calls; null passes the TravelCardFactory cast and is then
        // stopped by checkNotNull with a NullPointerException.
        return (CardFactory) Preconditions.checkNotNull((TravelCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedTravelCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
