package com.google.android.apps.gsa.shared.logger;

/**
 * What ties the log events of one fetch together: the id of the request it serves and a random
 * trace id drawn for the fetch.
 */
public class RequestTrace {
    public final long requestId;
    public final long traceId;

    public RequestTrace(long requestId, long traceId) {
        this.requestId = requestId;
        this.traceId = traceId;
    }
}
