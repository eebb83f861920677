package com.google.android.apps.gsa.shared.extradex;

import com.google.common.base.Supplier;
import com.google.common.util.concurrent.Futures;

/**
 * Deferred form of the plugin extraction, used by getFuture while the jar load has not finished
 * yet.
 */
class ExtraDexJarLoader$2 implements Supplier {
    final ExtraDexJarLoader loader;

    ExtraDexJarLoader$2(ExtraDexJarLoader extraDexJarLoader) {
        this.loader = extraDexJarLoader;
    }

    @Override
    public Object get() {
        return Futures.transform(this.loader.jarFeatureFuture, this.loader.jarFeatureExtractor,
                com.google.common.util.concurrent.MoreExecutors.directExecutor());
    }
}
