/*
 * Dagger factory producing the support-library LocalBroadcastManager for the Context supplied by
 * the injected provider.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocalBroadcastManagerProvider implements Factory {

    private final Provider contextProvider;

    public LocalBroadcastManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * The value comes from LocalBroadcastManager.getInstance with the provided context; this class holds no
     * instance.
     */
    @Override
    public final Object get() {
        // getInstance keeps one shared instance, so repeated get() calls normally yield the same
        // object even though nothing is stored here.
        android.support.v4.content.LocalBroadcastManager provide = android.support.v4.content.LocalBroadcastManager
                .getInstance((Context) contextProvider.get());
        // A null result would make checkNotNull throw a NullPointerException with this message.
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
