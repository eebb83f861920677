package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.android.apps.gsa.search.core.service.ActionsUiFactory;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.base.Function;
import com.google.common.base.Supplier;
import com.google.common.util.concurrent.ListenableFuture;

class CardFactoryHolder$5 implements Supplier {
    final CardFactoryHolder cardFactoryHolder;
    final Function function;
    final Object obj;

    CardFactoryHolder$5(CardFactoryHolder cardFactoryHolder, Function function, Object obj) {
        this.cardFactoryHolder = cardFactoryHolder;
        this.function = function;
        this.obj = obj;
    }

    @Override
    public Object get() {
        try {
            ListenableFuture<?> featureFuture = ((ExtraDexRegistry) this.cardFactoryHolder.futureManager.get()).getFeatureFuture(ActionsUiFactory.actionsUiModule);
            // Checked first, so a module that is still loading yields null here rather than
            // waiting for the load.
            if (featureFuture.isDone()) {
                return this.function.apply((ActionsUiFactory) ExtraDexRegistry.awaitFuture(featureFuture, false));
            }
            return null;
        } catch (StorageException e) {
            if (this.obj != null) {
                return this.obj;
            }
            // With no fallback a failed load throws instead of returning null, since null already
            // means the module is still loading.
            throw new NullPointerException("Actions dex failed loading, and there is no fallback.");
        }
    }
}
