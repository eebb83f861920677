/*
 * Passes availability-change notifications straight to IcingInitializer.handleAvailability, where
 * only state 0 starts initialization.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import com.google.android.apps.gsa.search.core.AvailabilityListener;

class IcingInitializerAvailabilityListener implements AvailabilityListener {
    final IcingInitializer icingInitializer;

    IcingInitializerAvailabilityListener(IcingInitializer icingInitializer) {
        this.icingInitializer = icingInitializer;
    }

    @Override
    public final void onAvailabilityChanged(int i) {
        this.icingInitializer.handleAvailability(i);
    }
}
