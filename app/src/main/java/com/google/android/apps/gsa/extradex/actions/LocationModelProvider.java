/*
 * Hands out the location provider as a Dagger Factory binding, reading it on each get() from the
 * SearchServiceComponent copied out of holder, with no caching between calls.
 */
package com.google.android.apps.gsa.extradex.actions;

import com.google.android.apps.gsa.search.core.service.SearchServiceComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * get() asks appComponent.getLocationProvider() every call. The appComponent reference is copied
 * from holder once, so assign holder beforehand.
 */
class LocationModelProvider implements Factory {

    final ActionsComponent outerComponent;

    final ActionsComponent2 holder;

    private final SearchServiceComponent appComponent;

    LocationModelProvider(ActionsComponent outerComponent, ActionsComponent2 holder) {
        this.outerComponent = outerComponent;
        this.holder = holder;
        appComponent = holder.appComponent;
    }

    @Override
    public final Object get() {
        // A null from getLocationProvider() makes checkNotNull throw NullPointerException with the
        // message below, instead of handing null to whatever asked for the binding.
        return Preconditions.checkNotNull(appComponent.getLocationProvider(), "Cannot return null from a non-@Nullable component method");
    }
}
