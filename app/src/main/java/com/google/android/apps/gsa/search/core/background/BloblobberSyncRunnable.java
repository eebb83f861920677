package com.google.android.apps.gsa.search.core.background;

import com.google.android.apps.gsa.bloblobber.BlobLobberStore;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

/** The "bloblobber_sync" task: loads the blob store's extra dex and syncs its downloads. */
final class BloblobberSyncRunnable extends NamedRunnable {
    private final LegacySearchBackgroundTasks owner;

    BloblobberSyncRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        // A store that failed to load is already logged by loadBlobLobberStore.
        BlobLobberStore store = this.owner.loadBlobLobberStore();
        if (store != null) {
            store.sync();
        }
    }
}
