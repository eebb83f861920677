/*
 * Turns pinhole updates into streamed session requests. The first next() call sets started and
 * runs a CookieTask whose callback queues each HttpRequestInfo result and drops any other value;
 * every call then polls one queued update and wraps it in a fresh base request. next() and close()
 * are synchronized and share the queue and both flags, so once closed, next() returns null and the
 * queue is empty.
 */
package com.google.android.apps.gsa.extradex.recognizer.network.producers;

import com.google.android.apps.gsa.speech.recognition.RequestSource;
import com.google.android.apps.gsa.speech.stream.SpeechRequestFactory;
import com.google.protobuf.nano.Extension;
import com.google.speech.protos.s3.HttpRequestInfo;
import com.google.speech.s3.proto.S3Request;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Sends the pinhole updates of a new voice search after its first request: the search cookies as
 * a Cookie header, each update as one request of the session.
 */
public class LocationOracleCore implements RequestSource {
    static final Extension PINHOLE_UPDATE = Extension.createMessageTyped(11, HttpRequestInfo.class, 2586L);

    private final PinholeProducer producer;
    private final String sessionId;
    private final Queue<HttpRequestInfo> updates = new ArrayDeque<>();
    private boolean started;
    private boolean closed;

    public LocationOracleCore(PinholeProducer producer, String sessionId) {
        this.producer = producer;
        this.sessionId = sessionId;
    }

    @Override
    public boolean isStreaming() {
        return true;
    }

    @Override
    public synchronized S3Request next() {
        if (closed) {
            return null;
        }
        if (!started) {
            // Set before the task runs, so later calls never start a second cookie task, even if
            // this one queued nothing.
            started = true;
            new CookieTask(producer, "PinholeCookieTask", 1, 0, result -> {
                if (result instanceof HttpRequestInfo) {
                    updates.add((HttpRequestInfo) result);
                }
            }).call();
        }
        HttpRequestInfo update = updates.poll();
        if (update == null) {
            // An empty queue also yields null, as the closed case does; a later call polls again.
            return null;
        }
        S3Request request = SpeechRequestFactory.createBaseRequest();
        // A null sessionId leaves the request without one.
        if (sessionId != null) {
            request.setSessionId(sessionId);
        }
        request.setExtension(PINHOLE_UPDATE, update);
        return request;
    }

    @Override
    public synchronized void close() {
        closed = true;
        updates.clear();
    }
}
