package com.google.android.apps.gsa.shared.io;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * One HTTP exchange started by an engine: response() completes with the HttpResponse (headers
 * and streaming body, or the error); disconnect() ends it early.
 */
public interface HttpConnection {

    HttpRequestData getRequestData();

    ListenableFuture response();

    void disconnect();
}
