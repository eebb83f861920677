/*
 * Supplies getGoogleAccountSession() from a SearchServiceComponent through Factory.get(). Each
 * call asks the component anew, and a null return raises NullPointerException with the stated
 * message.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class GoogleSearchProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * appComponent is copied from holder here and never reread, so set holder.appComponent before
     * creating this provider.
     */
    GoogleSearchProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getGoogleAccountSession(), "Cannot return null from a non-@Nullable component method");
    }
}
