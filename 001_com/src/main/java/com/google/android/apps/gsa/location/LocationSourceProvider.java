package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.base.LocationSourceHolder;

/**
 * Each get builds a new LastLocationStore around the holder taken from the provider.
 */
public final class LocationSourceProvider implements a.a.d_2 {
    private final d.a.a_2 sourceProvider;

    @Override
    public final Object get() {
        return new LastLocationStore((LocationSourceHolder) this.sourceProvider.get());
    }

    public LocationSourceProvider(d.a.a_2 provider) {
        this.sourceProvider = provider;
    }
}
