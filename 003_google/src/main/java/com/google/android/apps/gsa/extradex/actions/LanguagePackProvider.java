package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * get() calls appComponent.getLanguagePackManager() each time. appComponent comes from holder only
 * at construction; later reassignment is not seen.
 */
class LanguagePackProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    LanguagePackProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.getLanguagePackManager(), "Cannot return null from a non-@Nullable component method");
    }
}
