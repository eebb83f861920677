/*
 * Exposes the component's taskRunner() through Dagger's Factory interface. It is re-queried on
 * every get(), and a null result throws NullPointerException with the given message.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class TaskRunnerProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * Only the holder's appComponent at construction is used, so it must be set first; later
     * changes on holder are ignored.
     */
    TaskRunnerProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.taskRunner(), "Cannot return null from a non-@Nullable component method");
    }
}
