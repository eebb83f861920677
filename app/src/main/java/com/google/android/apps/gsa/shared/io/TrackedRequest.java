/*
 * Records one request's progress as its connection reports it, writing each value into a be record
 * and setting a bit in that record's UN mask for each field filled. All methods synchronize on
 * this object, so toProto's copy never sees half of an update while callbacks keep arriving.
 */
package com.google.android.apps.gsa.shared.io;

import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.common.e.a.be;

/**
 * Records the progress of one request, as its connection reports it, for the network monitor's
 * snapshot. Times are milliseconds after the request started.
 */
public class TrackedRequest implements ConnectionEventListener {
    final HttpRequestData data;
    private final long startTimeMs;
    /**
     * Bits set in UN by this class: 0x1 start time, 0x2 first byte, 0x4 headers, 0x8 body
     * complete, 0x10 bytes received, 0x20 response code, 0x40 finished.
     */
    private final be proto = new be();

    public TrackedRequest(HttpRequestData data, long startTimeMs) {
        this.data = data;
        this.startTimeMs = startTimeMs;
        proto.hzJ = startTimeMs;
        proto.UN |= 0x1;
    }

    @Override
    public synchronized void onTimeToFirstByte(long timeToFirstByteMs) {
        proto.timeToFirstByteMs = timeToFirstByteMs;
        proto.UN |= 0x2;
    }

    @Override
    public synchronized void onTransferUpdate(int bytesReceived, int bytesProgressDelta, long bytesRxPerSecond) {
        // Only the running byte count is kept; the delta and the rate are not stored.
        proto.bytesReceived = bytesReceived;
        proto.UN |= 0x10;
    }

    @Override
    public synchronized void onHeadersReceived(long delta) {
        proto.headersMs = delta;
        proto.UN |= 0x4;
    }

    @Override
    public synchronized void onBodyComplete(long bodyDeliveredTimeMs) {
        proto.bodyCompleteMs = bodyDeliveredTimeMs;
        proto.UN |= 0x8;
    }

    @Override
    public synchronized void onFinished() {
        // Unlike the other callbacks, this one measures the time itself from the wall clock: a
        // request started at 1000 and finished at 1450 records 450.
        proto.finishedMs = System.currentTimeMillis() - startTimeMs;
        proto.UN |= 0x40;
    }

    @Override
    public synchronized GsaIOException createError(int httpStatus, Throwable throwable) {
        // Shares bit 0x20 with onResponse, so whichever of the two runs last decides the recorded
        // code.
        proto.responseCode = httpStatus;
        proto.UN |= 0x20;
        // With no cause the message names the status, for example "HTTP status 404".
        return throwable != null
            ? new GsaIOException(throwable, httpStatus)
            : new GsaIOException("HTTP status " + httpStatus, httpStatus);
    }

    @Override
    public synchronized void onResponse(HttpResponseData response) {
        proto.responseCode = response.getResponseCode();
        proto.UN |= 0x20;
    }

    /** A copy of what has been recorded so far. */
    public synchronized be toProto() {
        // A fresh object is returned so later callbacks do not change what the caller holds.
        be copy = new be();
        copy.UN = proto.UN;
        copy.hzJ = proto.hzJ;
        copy.timeToFirstByteMs = proto.timeToFirstByteMs;
        copy.headersMs = proto.headersMs;
        copy.bodyCompleteMs = proto.bodyCompleteMs;
        copy.bytesReceived = proto.bytesReceived;
        copy.responseCode = proto.responseCode;
        copy.finishedMs = proto.finishedMs;
        return copy;
    }
}
