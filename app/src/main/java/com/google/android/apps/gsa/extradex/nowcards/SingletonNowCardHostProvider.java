/*
 * Wraps the delegate Provider's NowCardHost in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.transit.NowCardHost;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonNowCardHostProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // The delegate is asked again on each call; there is no null check, so null becomes the
        // element.
        return Collections.singleton((NowCardHost) delegate.get());
    }

    public SingletonNowCardHostProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
