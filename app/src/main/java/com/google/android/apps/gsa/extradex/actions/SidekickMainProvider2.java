/*
 * Serves sidekickConfig() from a SearchServiceComponent via Dagger's Factory interface. Each get()
 * asks the component again and rejects a null result with NullPointerException and the given
 * message.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SidekickMainProvider2 implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * The reference copied from holder here is the only one get() uses, so later reassignment on
     * holder has no effect.
     */
    SidekickMainProvider2(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.sidekickConfig(), "Cannot return null from a non-@Nullable component method");
    }
}
