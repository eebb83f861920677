/*
 * Dagger factory that makes a new PendingIntentFactoryImpl on each get() call.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.content.Context;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PendingIntentFactoryProvider implements Factory {
    private final Provider contextProvider;

    @Override
    public final Object get() {
        // The context is taken from its provider at call time.
        return new PendingIntentFactoryImpl((Context) this.contextProvider.get());
    }

    public PendingIntentFactoryProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }
}
