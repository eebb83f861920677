package com.google.android.apps.gsa.sidekick.main;

import com.google.android.apps.gsa.sidekick.main.inject.SidekickRequestHelper;
import com.google.sidekick.proto.nano.RequestPayload;

import java.util.List;

/** Sends a request to the sidekick server in a request graph of its own. */
public interface NetworkLauncher {
    /**
     * Starts sending the request through the helper: interactive when the user waits for it, with
     * the given client trace events and the time (millis) it was made.
     */
    NetworkRequestGraph launch(SidekickRequestHelper requestHelper, RequestPayload request, boolean interactive,
            List traceEvents, long requestTimeMillis);
}
