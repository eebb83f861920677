/*
 * Wraps the delegate Provider's AdModule in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.ads.AdModule;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonAdProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // There is no null check here: a null from the delegate becomes the set's only element.
        return Collections.singleton((AdModule) delegate.get());
    }

    public SingletonAdProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
