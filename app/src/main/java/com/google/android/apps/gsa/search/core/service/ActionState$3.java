/*
 * Supplies a future for the remote-search voice action converter. It differs from ActionState$2
 * only in the factory method that ActionState$3$1 calls on the loaded ActionsModule component.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.async.FutureSupplier;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.util.concurrent.FutureUtils;
import com.google.common.util.concurrent.ListenableFuture;

final class ActionState$3 implements FutureSupplier {
    final ExtraDexRegistry extraDexRegistry;
    final GsaConfigFlags configFlags;

    ActionState$3(ExtraDexRegistry extraDexRegistry, GsaConfigFlags configFlags) {
        this.extraDexRegistry = extraDexRegistry;
        this.configFlags = configFlags;
    }

    @Override
    public final ListenableFuture getFuture() {
        // Each call creates a new transform function, so the converter exists only once the
        // feature future has a value.
        return FutureUtils.transform(this.extraDexRegistry.getFeatureFuture(ActionFactory.ActionsModule), new ActionState$3$1
                (this));
    }
}
