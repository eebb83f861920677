/*
 * Dagger factory that returns the delegate Provider's ServerCardViewFactory typed as CardFactory
 * and refuses a null result.
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.base.CardFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NullCheckedServerCardViewFactoryProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Each call reaches the delegate again; a wrong type throws ClassCastException, while null
        // passes the cast and checkNotNull then throws NullPointerException.
        return (CardFactory) Preconditions.checkNotNull((ServerCardViewFactory) delegate.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public NullCheckedServerCardViewFactoryProvider(Provider delegate) {
        this.delegate = delegate;
    }

    /**
     * Same as the constructor; the delegate is not called until get().
     */
    public static Factory create(Provider delegate) {
        return new NullCheckedServerCardViewFactoryProvider(delegate);
    }
}
