/*
 * Wraps the component's getCommitState() in Dagger's Factory. get() re-queries the component on
 * each call and throws NullPointerException with the given message when the result is null.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class SuggestStateProvider2 implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * holder.appComponent is copied once here, so it must already be set; get() never looks at
     * holder again.
     */
    SuggestStateProvider2(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.getCommitState(), "Cannot return null from a non-@Nullable component method");
    }
}
