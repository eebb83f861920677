/*
 * Wraps the delegate Provider's ServerModule in an immutable one-element set on each get().
 */
package com.google.android.apps.gsa.extradex.nowcards;

import com.google.android.apps.gsa.extradex.nowcards.servermodules.ServerModule;

import dagger.internal.Factory;

import java.util.Collections;

import javax.inject.Provider;

public final class SingletonServerModuleProvider implements Factory {
    private final Provider delegate;

    @Override
    public final Object get() {
        // Nothing is cached between calls; there is no null check, so null becomes the set's only
        // element.
        return Collections.singleton((ServerModule) delegate.get());
    }

    public SingletonServerModuleProvider(Provider delegate) {
        this.delegate = delegate;
    }
}
