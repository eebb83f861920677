/*
 * Wraps getCardState() of a SearchServiceComponent as a Dagger Factory. Each get() calls the
 * component anew, and a null value raises NullPointerException with the stated message.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SearchStateProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * appComponent is taken from holder once, here, so holder must have it set before this
     * provider is built.
     */
    SearchStateProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getCardState(), "Cannot return null from a non-@Nullable component method");
    }
}
