package com.google.android.apps.gsa.shared.extradex;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;

/**
 * Used when the registry is not shared. If the fetch fails, the returned future fails and no jar
 * load is attempted.
 */
class ExtraDexFetchSupplier implements Supplier {
    final ExtraDexJarLoader loader;

    ExtraDexFetchSupplier(ExtraDexJarLoader extraDexJarLoader) {
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object get() {
        return Futures.transformAsync(this.loader.registry.localRegistry.fetchFuture(this.loader.dexSpec.name), new ExtraDexFetchSupplier$1(this));
    }
}
