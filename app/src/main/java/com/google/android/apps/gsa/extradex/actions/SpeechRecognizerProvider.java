/*
 * Hands out the component's speechResultParser() value through Factory.get(). It queries the
 * component on every call and rejects null with NullPointerException and the stated message.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SpeechRecognizerProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * appComponent is fixed from holder at construction, so holder.appComponent has to be assigned
     * before this runs.
     */
    SpeechRecognizerProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.speechResultParser(), "Cannot return null from a non-@Nullable component method");
    }
}
