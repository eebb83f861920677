package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * appComponent is copied from holder at construction. get() asks it for getGaiaAccountManager() on
 * every call, with no caching here.
 */
class GaiaAccountProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    GaiaAccountProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getGaiaAccountManager(), "Cannot return null from a non-@Nullable component method");
    }
}
