/*
 * Dagger factory that returns the WifiManager system service for the Context the injected provider
 * yields.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.net.wifi.WifiManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class WifiManagerProvider implements Factory {

    private final Provider contextProvider;

    public WifiManagerProvider(Provider provider) {
        this.contextProvider = provider;
    }

    /**
     * Fetched from the "wifi" service on each call; this provider keeps no instance.
     */
    @Override
    public final Object get() {
        // getSystemService may return null for the "wifi" name, and the next line then throws a
        // NullPointerException with the given message.
        WifiManager provide = (WifiManager) ((Context) this.contextProvider.get()).getSystemService("wifi");
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
