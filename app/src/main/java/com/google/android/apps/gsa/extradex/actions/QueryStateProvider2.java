package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() calls appComponent.queryState() per call. The reference is copied from holder in the
 * constructor, so holder.appComponent must be set first.
 */
class QueryStateProvider2 implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    QueryStateProvider2(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.queryState(), "Cannot return null from a non-@Nullable component method");
    }
}
