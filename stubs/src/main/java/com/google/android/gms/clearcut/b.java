// Stand-in for Play services' client library (com.google.android.gms.clearcut.ClearcutLogger.LogEventBuilder).
package com.google.android.gms.clearcut;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.PendingResult;

public final class b {
    private final ClearcutLogger logger;
    final byte[] data;
    String uploadAccountName;
    /** The event code. */
    public int fYP;

    b(ClearcutLogger logger, byte[] data) {
        this.logger = logger;
        this.data = data != null ? data : new byte[0];
        this.uploadAccountName = logger.uploadAccountName;
    }

    /** Sets the account the event is uploaded for. */
    public final b kc(String accountName) {
        this.uploadAccountName = accountName;
        return this;
    }

    /** Logs the event. */
    public final PendingResult i(GoogleApiClient client) {
        this.logger.enqueue(this);
        return PendingResult.of(new Status(0));
    }
}
