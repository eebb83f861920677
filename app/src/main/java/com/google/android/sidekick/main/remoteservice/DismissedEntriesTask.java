/*
 * Wraps one dismissed entry in a named task; when it runs, the service's entry provider replaces
 * that entry with nothing.
 */
package com.google.android.sidekick.main.remoteservice;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.common.collect.ImmutableSet;
import com.google.protos.sidekick.entries.Entry;

/** Takes a dismissed entry out of the service's entry tree, off the binder thread. */
final class DismissedEntriesTask extends NamedRunnable {
    private final RemoteServiceStub stub;
    private final Entry entry;

    DismissedEntriesTask(RemoteServiceStub stub, String name, int taskPriority, int resourcePermissions, Entry entry) {
        super(name, taskPriority, resourcePermissions);
        this.stub = stub;
        this.entry = entry;
    }

    @Override
    public void run() {
        // An empty set as the replacement removes the entry outright instead of swapping it for
        // other entries.
        this.stub.service.entryProvider.replaceEntry(this.entry, ImmutableSet.of());
    }
}
