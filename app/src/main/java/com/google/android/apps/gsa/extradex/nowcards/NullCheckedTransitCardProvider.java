/*
 * Dagger factory that returns the delegate Provider's TransitCard typed as Card and rejects a null
 * result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.Card;
import com.google.android.apps.gsa.extradex.nowcards.transit.TransitCard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedTransitCardProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is asked on every call; a non-TransitCard result throws ClassCastException,
        // and null throws NullPointerException.
        return (Card) Preconditions.checkNotNull((TransitCard) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedTransitCardProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
