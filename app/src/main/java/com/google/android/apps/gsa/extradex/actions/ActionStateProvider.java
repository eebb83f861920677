package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() calls appComponent.actionState() per call. appComponent is copied from holder once, so
 * later changes to holder are not seen.
 */
class ActionStateProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    ActionStateProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.actionState(), "Cannot return null from a non-@Nullable component method");
    }
}
