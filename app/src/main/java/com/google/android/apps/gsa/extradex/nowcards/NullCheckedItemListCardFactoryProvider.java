/*
 * Dagger factory that returns the delegate Provider's ItemListCardFactory typed as CardFactoryBase
 * and rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.module.CardFactoryBase;
import com.google.android.apps.gsa.extradex.nowcards.items.ItemListCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedItemListCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call; null passes the cast and then makes checkNotNull throw
        // NullPointerException with this message.
        return (CardFactoryBase) Preconditions.checkNotNull((ItemListCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedItemListCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
