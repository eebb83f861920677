/*
 * Dagger factory for ConnectivityManager that resolves the Context and queries the "connectivity"
 * system service anew on every get(). It fails with NullPointerException through checkNotNull when
 * that lookup yields null.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.net.ConnectivityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ConnectivityManagerProvider implements Factory {

    private final Provider contextProvider;

    public ConnectivityManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        ConnectivityManager provide = ((ConnectivityManager) ((Context) contextProvider.get())
                .getSystemService("connectivity"));
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
