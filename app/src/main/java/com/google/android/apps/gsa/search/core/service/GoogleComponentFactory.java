/*
 * A Dagger factory that supplies a LocationSettingsImpl from its provider, typed as the
 * LocationSettings interface.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.LocationSettingsImpl;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GoogleComponentFactory implements Factory {
    private final Provider accountProvider;
    
    @Override
	public final Object get() {
        // The value is cast to LocationSettingsImpl, checked for null and then widened to
        // LocationSettings. A null value throws NullPointerException, and a value of another type
        // throws ClassCastException.
        return (LocationSettings) Preconditions.checkNotNull((LocationSettingsImpl) accountProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    public GoogleComponentFactory(Provider accountProvder) {
        this.accountProvider = accountProvder;
    }
}
