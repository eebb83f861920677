package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/**
 * Flushes the HTTP caches of the controller's routing engine, off the main thread, when the
 * controller is disposed.
 */
final class LegacySearchController$1 extends NamedRunnable {
    private final LegacySearchController controller;

    LegacySearchController$1(LegacySearchController controller, String owner, String name, int taskPriority,
            int resourcePermissions) {
        super(owner, name, taskPriority, resourcePermissions);
        this.controller = controller;
    }

    @Override
    public void run() {
        ((RoutingHttpEngine) this.controller.pendingProvider.get()).clearCaches();
    }
}
