/*
 * Exposes getSidekickCards() as a Dagger Factory. Every get() delegates to the component afresh,
 * and checkNotNull converts a null result into NullPointerException.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SidekickPresenterProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * Captures holder.appComponent once; it must be non-null at this point for get() to return
     * anything.
     */
    SidekickPresenterProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getSidekickCards(), "Cannot return null from a non-@Nullable component method");
    }
}
