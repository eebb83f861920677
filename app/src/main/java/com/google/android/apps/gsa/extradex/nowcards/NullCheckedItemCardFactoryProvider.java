/*
 * Dagger factory that returns the delegate Provider's ItemCardFactory typed as CardFactoryBase,
 * throwing on null.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;
import com.google.android.apps.gsa.extradex.nowcards.items.ItemCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedItemCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is stored between calls; null passes the ItemCardFactory cast and is then
        // stopped by checkNotNull with a NullPointerException.
        return (CardFactoryBase) Preconditions.checkNotNull((ItemCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedItemCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
