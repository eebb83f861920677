package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.location.LocationManager;

import a.a.d_2;
import a.a.k_2;
import d.a.a_2;

public final class LocationManagerProvider implements d_2 {

    private final a_2 contextProvider;

    public LocationManagerProvider(a_2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    /**
     * Looks up the "location" service on every call; a null from getSystemService is passed on
     * unchanged.
     */
    @Override
    public final Object get() {
        LocationManager provide = (LocationManager) ((Context) contextProvider.get())
                .getSystemService("location");
        return (LocationManager) k_2.b(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
