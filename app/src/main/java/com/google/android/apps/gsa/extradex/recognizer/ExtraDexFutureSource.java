/*
 * Adapts ExtraDexRegistry to FutureSource by returning the registry's future for
 * NativeSrpUiFeatures.FEATURE. Each getFuture call asks the registry again, and nothing is cached
 * in this class.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.search.core.nativesrpui.features.NativeSrpUiFeatures;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.common.util.concurrent.ListenableFuture;

final class ExtraDexFutureSource implements FutureSource {
    final ExtraDexRegistry registry;

    ExtraDexFutureSource(ExtraDexRegistry extraDexRegistry) {
        this.registry = extraDexRegistry;
    }

    @Override
    public final ListenableFuture getFuture() {
        return registry.getFeatureFuture(NativeSrpUiFeatures.FEATURE);
    }
}
