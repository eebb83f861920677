package com.google.android.apps.gsa.sidekick.shared;

import com.google.sidekick.proto.nano.RequestPayload;

/** Starts the requests that the app sends to the sidekick server. */
public final class SidekickRequests {
    private SidekickRequests() {}

    /**
     * An empty request that tells the server why it is sent (for example 3 for the configuration,
     * 15 for the calendar's entries); the caller adds its query.
     */
    public static RequestPayload newRequest(int requestType) {
        RequestPayload request = new RequestPayload();
        request.requestType = requestType;
        return request;
    }

    /** An empty request of the given type, to be marked interactive or not by the caller. */
    public static RequestPayload forRequestType(int requestType) {
        return newRequest(requestType);
    }
}
