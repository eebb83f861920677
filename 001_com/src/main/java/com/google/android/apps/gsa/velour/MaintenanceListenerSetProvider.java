package com.google.android.apps.gsa.velour;

import java.util.Collections;

public final class MaintenanceListenerSetProvider implements a.a.d_2 {
    private final d.a.a_2 maintenanceProvider;

    @Override
    public final Object get() {
        // Wraps the listener in a one-element immutable set, newly built on each get().
        return Collections.singleton((BackgroundMaintenanceListener) this.maintenanceProvider.get());
    }

    public MaintenanceListenerSetProvider(d.a.a_2 maintenanceProvider) {
        this.maintenanceProvider = maintenanceProvider;
    }
}
