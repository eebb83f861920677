package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.google.LocationSettings;
import com.google.android.apps.gsa.search.core.google.LocationSettingsImpl;

public final class GoogleComponentFactory implements a.a.d_2 {
    private final d.a.a_2 accountProvider;
    
    @Override
	public final Object get() {
        // Whatever the field name says, the provider must yield a LocationSettingsImpl, which is
        // exposed as LocationSettings. Any other type fails the cast.
        return (LocationSettings) a.a.k_2.b((LocationSettingsImpl) accountProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }
    
    public GoogleComponentFactory(d.a.a_2 accountProvder) {
        this.accountProvider = accountProvder;
    }
}
