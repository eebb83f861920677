package com.google.android.apps.gsa.velour.dynamichosts.api;

import android.app.Service;

/**
 * Supplies the Service held by a DynamicServiceContext.
 */
public final class DynamicServiceFactory implements a.a.d_2 {
    private final DynamicServiceContext serviceContext;

    @Override
    public final Object get() {
        // Returns the same service instance on every call.
        return (Service) a.a.k_2.b(
            this.serviceContext.service, "Cannot return null from a non-@Nullable @Provides method");
    }

    public DynamicServiceFactory(DynamicServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }
}
