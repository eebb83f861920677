package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * get() queries appComponent.getCoreSettings() per call. appComponent is taken from holder only
 * once, in the constructor, so set it first.
 */
class SearchCoreProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    SearchCoreProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getCoreSettings(), "Cannot return null from a non-@Nullable component method");
    }
}
