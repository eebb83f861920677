/*
 * Dagger factory that exposes the engineSupplier field of the RecognitionEngineModule obtained
 * from its provider.
 */
package com.google.android.apps.gsa.search.core.voice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.google.android.apps.gsa.speech.engine.RecognitionEngineModule;
import com.google.common.base.Supplier;

public final class SupplierProviderFactory implements Factory {
    private final Provider provider;

    @Override
    public final Object get() {
        // The field is read fresh on each call; if it is null, checkNotNull throws instead of
        // returning it.
        return Preconditions.checkNotNull(((RecognitionEngineModule) this.provider.get()).engineSupplier, "Cannot return null from a non-@Nullable @Provides method");
    }

    public SupplierProviderFactory(Provider provider2) {
        this.provider = provider2;
    }
}
