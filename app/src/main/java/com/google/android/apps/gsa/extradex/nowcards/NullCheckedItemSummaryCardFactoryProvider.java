/*
 * Dagger factory that returns the delegate Provider's ItemSummaryCardFactory typed as
 * CardFactoryBase and rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;
import com.google.android.apps.gsa.extradex.nowcards.items.ItemSummaryCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedItemSummaryCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached, so each call reaches the delegate; a wrong type throws
        // ClassCastException, and null throws NullPointerException from checkNotNull.
        return (CardFactoryBase) Preconditions.checkNotNull((ItemSummaryCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedItemSummaryCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
