package com.google.android.apps.gsa.shared.logger;

/** Sends serialized client events of one log (default or high priority) through its Clearcut logger. */
public class ClearcutEventLogger extends ClearcutLogger {
    public ClearcutEventLogger(com.google.android.gms.clearcut.ClearcutLogger logger) {
        super(logger);
    }

    /**
     * Queues one event for the upload account (none when empty) in the given session; the client
     * id is already in the serialized request.
     */
    public void send(byte[] data, byte[] payload, String uploadAccountName, String sessionTag, String clientId) {
        log(data, payload, uploadAccountName, null, sessionTag);
    }
}
