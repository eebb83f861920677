package com.google.android.apps.gsa.extradex.cardsync;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

/**
 * Logs a failed delete of the data items at a path; a delete that succeeds needs nothing more.
 */
class DeleteUriCallback implements ResultCallback {
    private final WearCardSyncer syncer;
    private final String path;

    DeleteUriCallback(WearCardSyncer syncer, String path) {
        this.syncer = syncer;
        this.path = path;
    }

    @Override
    public final void onResult(Result result) {
        Status status = result.getStatus();
        if (!status.isSuccess()) {
            Logger2.w("WearCardSyncerImpl", "Deleting %s failed: %s", path, status.fZz);
        }
    }
}
