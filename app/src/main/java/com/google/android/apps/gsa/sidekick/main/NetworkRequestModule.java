package com.google.android.apps.gsa.sidekick.main;

import com.google.protos.logs.assist.ClientTraceEvent;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

import java.util.ArrayList;
import java.util.List;

/**
 * How a request graph sends its request: marked interactive or not, with the client trace events
 * of the launch added to those the request already carries, through the launch's helper.
 */
public class NetworkRequestModule {
    ResponsePayload send(NetworkRequestParamsModule params) {
        RequestPayload request = params.request;
        request.setInteractive(params.interactive);
        if (params.traceEvents != null && !params.traceEvents.isEmpty()) {
            List<ClientTraceEvent> events = new ArrayList<>();
            if (request.clientTraceEvents != null) {
                java.util.Collections.addAll(events, request.clientTraceEvents);
            }
            for (Object event : params.traceEvents) {
                events.add((ClientTraceEvent) event);
            }
            request.clientTraceEvents = events.toArray(new ClientTraceEvent[0]);
        }
        return params.requestHelper.sendRequest(request);
    }
}
