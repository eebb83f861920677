/*
 * Supplies getNetworkMonitor() through Factory.get(), asking the component again on each call. A
 * null from the component fails checkNotNull with NullPointerException.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class MonitorProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * The appComponent reference is fixed here from holder, so holder.appComponent has to be set
     * beforehand.
     */
    MonitorProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getNetworkMonitor(), "Cannot return null from a non-@Nullable component method");
    }
}
