/*
 * Holds one launch's values. NetworkRequestModule.send reads them: it marks the request
 * interactive and sends it through requestHelper.
 */
package com.google.android.apps.gsa.sidekick.main;

import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.sidekick.proto.nano.RequestPayload;

import java.util.List;

/** What one launch of a request graph sends, and through which helper. */
public final class NetworkRequestParamsModule {
    final SidekickRequestHelper requestHelper;
    final RequestPayload request;
    final boolean interactive;
    /**
     * A null or empty list leaves the request's own trace events unchanged. Otherwise each element
     * is cast to ClientTraceEvent and appended after them.
     */
    final List traceEvents;
    final long requestTimeMillis;

    public NetworkRequestParamsModule(SidekickRequestHelper requestHelper, RequestPayload request, boolean interactive,
            List traceEvents, long requestTimeMillis) {
        this.requestHelper = requestHelper;
        this.request = request;
        this.interactive = interactive;
        this.traceEvents = traceEvents;
        this.requestTimeMillis = requestTimeMillis;
    }
}
