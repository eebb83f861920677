package com.google.android.apps.gsa.sidekick.shared;

import com.google.sidekick.proto.nano.RequestPayload;

/** Makes the requests to the sidekick server. */
public final class RequestFactory {
    private RequestFactory() {
    }

    /** A new request of that type, to be filled in: the same as SidekickRequests.newRequest. */
    public static RequestPayload createRequest(int requestType) {
        return SidekickRequests.newRequest(requestType);
    }
}
