/*
 * Supplies the load future for a loader whose registry is not shared. It first asks the registry's
 * local registry to fetch the dex by name. Only after that future succeeds does it start
 * ExtraDexJarLoadSupplier's jar-load path, whose future becomes the result. A failed fetch fails
 * the result and no jar load starts.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

class ExtraDexFetchSupplier implements Supplier {
    final ExtraDexJarLoader loader;

    ExtraDexFetchSupplier(ExtraDexJarLoader extraDexJarLoader) {
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object get() {
        return Futures.transformAsync(this.loader.registry.localRegistry.fetchFuture(this.loader.dexSpec.name), new LoadJarAfterFetchFunction(this));
    }

    static class LoadJarAfterFetchFunction implements AsyncFunction {
        final ExtraDexFetchSupplier supplier;

        LoadJarAfterFetchFunction(ExtraDexFetchSupplier extraDexFetchSupplier) {
            this.supplier = extraDexFetchSupplier;
        }

        @Override
        public final ListenableFuture apply(Object obj) {
            return new ExtraDexJarLoadSupplier(this.supplier.loader).loadJarFuture();
        }
    }
}
