/*
 * Dagger factory that provides the Service held by a DynamicServiceContext.
 */
package com.google.android.apps.gsa.velour.dynamichosts.api;

import android.app.Service;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DynamicServiceFactory implements Factory {
    private final DynamicServiceContext serviceContext;

    @Override
    public final Object get() {
        // Reads the field on every call; a null Service throws NullPointerException with this
        // message instead of being returned.
        return Preconditions.checkNotNull(
            this.serviceContext.service, "Cannot return null from a non-@Nullable @Provides method");
    }

    public DynamicServiceFactory(DynamicServiceContext serviceContext) {
        this.serviceContext = serviceContext;
    }
}
