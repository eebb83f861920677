package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;

/**
 * get() calls appComponent.taskRunner() per call. appComponent comes from holder once, in the
 * constructor, so set holder.appComponent first.
 */
class TaskRunnerProvider implements a.a.d_2 {

    final ComponentsSource outerComponent;

    final RootComponents2 holder;

    private final SearchServiceComponent appComponent;

    TaskRunnerProvider(ComponentsSource outerComponent, RootComponents2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return a.a.k_2.b(appComponent.taskRunner(), "Cannot return null from a non-@Nullable component method");
    }
}
