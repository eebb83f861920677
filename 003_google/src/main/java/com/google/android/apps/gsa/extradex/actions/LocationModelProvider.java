package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * get() asks appComponent.getLocationProvider() every call. The appComponent reference is copied
 * from holder once, so assign holder beforehand.
 */
class LocationModelProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    LocationModelProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getLocationProvider(), "Cannot return null from a non-@Nullable component method");
    }
}
