/*
 * Dagger factory that returns a one-element immutable set from Collections.singleton, holding the
 * BackgroundMaintenanceListener obtained from its provider on each get call.
 */
package com.google.android.apps.gsa.velour;

import java.util.Collections;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MaintenanceListenerSetProvider implements Factory {
    private final Provider maintenanceProvider;

    @Override
    public final Object get() {
        return Collections.singleton((BackgroundMaintenanceListener) this.maintenanceProvider.get());
    }

    public MaintenanceListenerSetProvider(Provider maintenanceProvider) {
        this.maintenanceProvider = maintenanceProvider;
    }
}
