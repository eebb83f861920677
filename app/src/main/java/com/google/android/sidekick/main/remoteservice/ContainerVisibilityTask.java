/*
 * Carries a visibility int into a named task and, when the task runs, passes it to the service's
 * entry provider as a boolean.
 */
package com.google.android.sidekick.main.remoteservice;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/** Tells the service's entries whether the cards' container is shown (1) or hidden (0). */
final class ContainerVisibilityTask extends NamedRunnable {
    private final RemoteServiceStub stub;
    private final int visibility;

    ContainerVisibilityTask(RemoteServiceStub stub, String name, int taskPriority, int resourcePermissions, int visibility) {
        super(name, taskPriority, resourcePermissions);
        this.stub = stub;
        this.visibility = visibility;
    }

    @Override
    public void run() {
        // Only 1 counts as shown; 0, 2 or -1 all give false.
        this.stub.service.entryProvider.setContainerVisible(this.visibility == 1);
    }
}
