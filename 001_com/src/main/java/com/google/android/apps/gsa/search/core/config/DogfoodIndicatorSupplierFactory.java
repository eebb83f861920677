package com.google.android.apps.gsa.search.core.config;

public final class DogfoodIndicatorSupplierFactory implements a.a.d_2 {
    private final d.a.a_2 phenotypeProvider;

    @Override
    public final Object get() {
        // The supplier is built around the provider and reads the flag when called, not when
        // built.
        return a.a.k_2.b(new GsaConfigFlagsModule$1(a.a.c_2.d(this.phenotypeProvider)), "Cannot return null from a non-@Nullable @Provides method");
    }

    public DogfoodIndicatorSupplierFactory(d.a.a_2 phenotypeProvider) {
        this.phenotypeProvider = phenotypeProvider;
    }
}
