package com.google.android.apps.gsa.shared.io;

/** Starts tracking a request: each request gets a TrackedRequest that records its progress. */
public class TrackedRequestFactory {

    public TrackedRequest create(HttpRequestData data) {
        return new TrackedRequest(data, System.currentTimeMillis());
    }
}
