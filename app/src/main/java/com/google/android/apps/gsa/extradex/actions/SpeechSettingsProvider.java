/*
 * Supplies getSignalProvider() from a SearchServiceComponent as a Dagger Factory. Each get() calls
 * the component again, and a null result fails checkNotNull with NullPointerException.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SpeechSettingsProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * Only the holder's appComponent at this moment is kept; a later change on holder never
     * reaches get().
     */
    SpeechSettingsProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getSignalProvider(), "Cannot return null from a non-@Nullable component method");
    }
}
