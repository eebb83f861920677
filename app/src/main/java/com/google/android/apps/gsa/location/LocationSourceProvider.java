/*
 * Dagger factory that builds a new LastLocationStore around the LocationSourceHolder from its
 * single injected provider on every get call.
 */
package com.google.android.apps.gsa.location;

import com.google.android.apps.gsa.base.LocationSourceHolder;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LocationSourceProvider implements Factory {
    private final Provider sourceProvider;

    @Override
    public final Object get() {
        return new LastLocationStore((LocationSourceHolder) this.sourceProvider.get());
    }

    public LocationSourceProvider(Provider provider) {
        this.sourceProvider = provider;
    }
}
