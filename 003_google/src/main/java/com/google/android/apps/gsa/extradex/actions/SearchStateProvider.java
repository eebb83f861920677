package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * appComponent is copied from holder when this is built; later changes to holder.appComponent
 * never reach get() or getCardState().
 */
class SearchStateProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    SearchStateProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getCardState(), "Cannot return null from a non-@Nullable component method");
    }
}
