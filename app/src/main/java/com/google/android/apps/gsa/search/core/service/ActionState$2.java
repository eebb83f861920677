/*
 * Supplies a future for a converter from voice actions to the action V2 form. ActionState$2$1
 * makes it from the loaded ActionsModule component, using the config flags kept here.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.async.FutureSupplier;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.common.util.concurrent.ListenableFuture;

final class ActionState$2 implements FutureSupplier {
    final ExtraDexRegistry extraDexRegistry;
    final GsaConfigFlags configFlags;

    ActionState$2(ExtraDexRegistry extraDexRegistry, GsaConfigFlags configFlags) {
        this.extraDexRegistry = extraDexRegistry;
        this.configFlags = configFlags;
    }

    @Override
    public final ListenableFuture getFuture() {
        // Each call builds a new function over a fresh feature future request, using the same
        // flags.
        return FutureUtils.transform(this.extraDexRegistry.getFeatureFuture(ActionFactory.ActionsModule), new ActionState$2$1
                (this));
    }
}
