/*
 * Dagger factory that hands out the SettingsSupplier from its provider, typed as a Guava Supplier.
 */
package com.google.android.apps.gsa.search.core.voice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.service.settings.impl.SettingsSupplier;
import com.google.common.base.Supplier;

public final class SupplierFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        // The check throws if the provider yields null. The cast to Supplier only changes the
        // static type of the same object.
        return (Supplier) Preconditions.checkNotNull((SettingsSupplier) this.provider.get(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public SupplierFactory(Provider provider2) {
        this.provider = provider2;
    }
}
