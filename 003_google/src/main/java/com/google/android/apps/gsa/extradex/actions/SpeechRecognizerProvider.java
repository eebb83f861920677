package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * appComponent is copied from holder at construction, so reassigning holder.appComponent later
 * does not change what getSpeechResultParser() is called on.
 */
class SpeechRecognizerProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    SpeechRecognizerProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getSpeechResultParser(), "Cannot return null from a non-@Nullable component method");
    }
}
