/*
 * Passes the component's getSuggestManager() value out through Factory.get(). The component is
 * asked on each call, and checkNotNull turns a null result into NullPointerException.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SearchRequestProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * Only the appComponent that holder holds at this moment is used; later updates on holder are
     * not seen by get().
     */
    SearchRequestProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getSuggestManager(), "Cannot return null from a non-@Nullable component method");
    }
}
