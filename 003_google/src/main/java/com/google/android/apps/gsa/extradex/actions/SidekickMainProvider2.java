package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * appComponent is fixed from holder in the constructor, and get() calls getSidekickConfig() each
 * time. Assign holder.appComponent before building this.
 */
class SidekickMainProvider2 implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    SidekickMainProvider2(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getSidekickConfig(), "Cannot return null from a non-@Nullable component method");
    }
}
