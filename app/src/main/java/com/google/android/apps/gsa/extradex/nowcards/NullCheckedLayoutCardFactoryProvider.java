/*
 * Dagger factory that forwards to a delegate Provider and returns its LayoutCardFactory typed as
 * CardFactory, refusing null results.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.layouts.LayoutCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedLayoutCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Each call asks the delegate again and caches nothing; a wrong type fails the cast with
        // ClassCastException, while null passes the cast and then checkNotNull throws.
        return (CardFactory) Preconditions.checkNotNull((LayoutCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedLayoutCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * Same as the constructor; the delegate is not called until get().
     */
    public static Factory create(Provider delegate) {
        return new NullCheckedLayoutCardFactoryProvider(delegate);
    }
}
