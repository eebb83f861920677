/*
 * Dagger factory that supplies a GcmNetworkManager obtained for whichever Context the injected
 * provider returns.
 */
package com.google.android.apps.gsa.shared.h.a;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.gms.gcm.GcmNetworkManager;

public final class GcmNetworkManagerProvider implements Factory {

    private final Provider contextProvider;

    public GcmNetworkManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Nothing is cached: each get() fetches the context again and builds the value from it.
     */
    @Override
    public final Object get() {
        // The raw Provider yields Object, so the cast to Context is unchecked until run time.
        GcmNetworkManager provide = GcmNetworkManager.getInstance((Context) contextProvider.get());
        // If getInstance returns null, checkNotNull throws a NullPointerException with this
        // message instead of returning it.
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
