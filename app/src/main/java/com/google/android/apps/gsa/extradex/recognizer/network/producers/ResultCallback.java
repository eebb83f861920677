package com.google.android.apps.gsa.extradex.recognizer.network.producers;

/** Receives the request data built by a producer. */
public interface ResultCallback {
    /**
     * In the producers shown, obj is an HttpRequestInfo, passed only when there is something to
     * send.
     */
    void onResult(Object obj);
}
