/*
 * Wraps the delegate Provider's SidekickCardView in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonSidekickCardViewProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate runs on every call; a null result becomes the only element.
        return Collections.singleton((SidekickCardView) delegate.get());
    }

    public SingletonSidekickCardViewProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
