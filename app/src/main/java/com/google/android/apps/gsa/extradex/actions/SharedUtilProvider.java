/*
 * Hands out the settings cache as a Dagger Factory binding, forwarding each get() to the
 * SearchServiceComponent that the constructor takes from holder.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() calls appComponent.getSettingsCache() on every call. appComponent is copied from holder at
 * construction, so set holder.appComponent first.
 */
class SharedUtilProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    SharedUtilProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        // checkNotNull passes a non-null cache straight through, and a null one raises
        // NullPointerException; if appComponent was null at construction, the call itself fails
        // first.
        return Preconditions.checkNotNull(appComponent.getSettingsCache(), "Cannot return null from a non-@Nullable component method");
    }
}
