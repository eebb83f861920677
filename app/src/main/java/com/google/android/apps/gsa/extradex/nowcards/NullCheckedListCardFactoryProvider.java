/*
 * Dagger factory that returns the delegate Provider's ListCardFactory typed as CardFactory and
 * rejects a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;
import com.google.android.apps.gsa.extradex.nowcards.lists.ListCardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedListCardFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on each call; a non-ListCardFactory result throws ClassCastException,
        // and null throws NullPointerException.
        return (CardFactory) Preconditions.checkNotNull((ListCardFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedListCardFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
