package com.google.android.apps.gsa.shared.io;

/**
 * The request tracking of the main dex: the same TrackedRequestFactory that a loaded network
 * monitor tracks requests with, and that the main dex's own snapshot uses until one is loaded.
 */
public class RequestEngine extends TrackedRequestFactory {
    public ConnectionEventListener execute(HttpRequestData data) {
        return create(data);
    }
}
