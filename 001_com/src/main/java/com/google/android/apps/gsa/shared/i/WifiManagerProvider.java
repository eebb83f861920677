package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.net.wifi.WifiManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class WifiManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public WifiManagerProvider(a_2 provider) {
        this.contextProvider = provider;
    }

    /**
     * Fetched from the "wifi" service on each call; this provider keeps no instance.
     */
    @Override
    public final Object get() {
        WifiManager provide = (WifiManager) ((Context) this.contextProvider.get()).getSystemService("wifi");
        return (WifiManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
