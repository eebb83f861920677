/*
 * Dagger factory that looks up the "location" system service from the injected Context each time
 * get() runs. A null LocationManager makes checkNotNull throw NullPointerException.
 */
package com.google.android.apps.gsa.shared.i;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationManagerProvider implements Factory {

    private final Provider contextProvider;

    public LocationManagerProvider(Provider contextProvider) {
        this.contextProvider = contextProvider;
    }

    @Override
    public final Object get() {
        LocationManager provide = (LocationManager) ((Context) contextProvider.get())
                .getSystemService("location");
        return Preconditions.checkNotNull(provide, "Cannot return null from a non-@Nullable @Provides method");
    }
}
