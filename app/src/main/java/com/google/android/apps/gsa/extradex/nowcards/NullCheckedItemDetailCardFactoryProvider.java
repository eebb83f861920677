/*
 * Dagger factory that forwards to a delegate Provider and returns its ItemDetailCardFactory typed
 * as CardFactory, refusing null results.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.items.ItemDetailCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedItemDetailCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Each call asks the delegate again and caches nothing; a wrong type fails the cast with
        // ClassCastException, while null passes the cast and then checkNotNull throws.
        return (CardFactory) Preconditions.checkNotNull((ItemDetailCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedItemDetailCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * Same as the constructor; the delegate is untouched until get() is called.
     */
    public static Factory create(Provider delegate) {
        return new NullCheckedItemDetailCardFactoryProvider(delegate);
    }
}
