/*
 * Dagger factory that builds a new HideDogfoodIndicatorSupplier on each get(). It wraps the
 * phenotype provider in DoubleCheck.lazy, so each supplier resolves the provider only on first use
 * and then reuses that value.
 */
package com.google.android.apps.gsa.search.core.config;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DogfoodIndicatorSupplierFactory implements Factory {
    private final Provider phenotypeProvider;

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(new GsaConfigFlagsModule.HideDogfoodIndicatorSupplier(DoubleCheck.lazy(this.phenotypeProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    public DogfoodIndicatorSupplierFactory(Provider phenotypeProvider) {
        this.phenotypeProvider = phenotypeProvider;
    }
}
