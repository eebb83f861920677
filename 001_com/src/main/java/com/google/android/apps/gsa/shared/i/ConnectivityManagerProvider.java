package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.net.ConnectivityManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class ConnectivityManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public ConnectivityManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Fetched from the "connectivity" service on each call; a null from getSystemService is passed
     * on as is.
     */
    @Override
    public final Object get() {
        ConnectivityManager provide = ((ConnectivityManager) ((Context) contextProvider.get())
                .getSystemService("connectivity"));
        return (ConnectivityManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
