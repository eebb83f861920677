/*
 * Serves imageViewerFutureSupplier() from a SearchServiceComponent as a Dagger Factory. Each get()
 * delegates to the component again, and a null result stops with NullPointerException and the
 * given message.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

class ImageViewerSupplierProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    /**
     * Reads holder.appComponent once; a value assigned to holder after this constructor runs never
     * reaches get().
     */
    ImageViewerSupplierProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        return Preconditions.checkNotNull(appComponent.imageViewerFutureSupplier(), "Cannot return null from a non-@Nullable component method");
    }
}
