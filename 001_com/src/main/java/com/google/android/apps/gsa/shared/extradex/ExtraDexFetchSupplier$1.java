package com.google.android.apps.gsa.shared.extradex;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The fetch result is ignored; only its completion matters. Loading then follows the same
 * first-loader rule as the shared case.
 */
class ExtraDexFetchSupplier$1 implements AsyncFunction {
    final ExtraDexFetchSupplier supplier;

    ExtraDexFetchSupplier$1(ExtraDexFetchSupplier extraDexFetchSupplier) {
        this.supplier = extraDexFetchSupplier;
    }

    @Override
    public final ListenableFuture apply(Object obj) {
        return new ExtraDexJarLoadSupplier(this.supplier.loader).loadJarFuture();
    }
}
