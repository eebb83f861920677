package com.google.android.apps.gsa.shared.logger;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.concurrent.TimeUnit;

/**
 * Sends serialized client logs through a Play services Clearcut logger: log() queues one record,
 * flush() hands the queued records on before the connection goes away.
 */
public class ClearcutLogger {
    private final com.google.android.gms.clearcut.ClearcutLogger logger;

    public ClearcutLogger(com.google.android.gms.clearcut.ClearcutLogger logger) {
        this.logger = logger;
    }

    /**
     * Queues one record. The account, when not empty, is the one it is uploaded for. The stand-in
     * of the Clearcut client carries no payload or session id beside the record.
     */
    public void log(byte[] data, byte[] payload, String uploadAccountName, GoogleApiClient client, String sessionId) {
        com.google.android.gms.clearcut.ClearcutLogger.LogEventBuilder event = logger.newEvent(data);
        if (uploadAccountName != null && !uploadAccountName.isEmpty()) {
            event.setUploadAccountName(uploadAccountName);
        }
        event.log(client);
    }

    /** Hands on the queued records, waiting at most the timeout; true when all went. */
    public boolean flush(GoogleApiClient client, long timeout, TimeUnit unit) {
        return logger.flush(client, timeout, unit);
    }
}
