package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.libraries.clock.Clock;

/** What one request scope is: the name of its task graph and when it began. */
public class RequestContext {
    public final String name;
    public final long startTimeMillis;
    private final Clock clock;

    public RequestContext(TaskGraph graph, Clock clock) {
        this.name = graph.toString();
        this.clock = clock;
        this.startTimeMillis = clock.elapsedRealtime();
    }

    /** How long the request has been running. */
    public long ageMillis() {
        return clock.elapsedRealtime() - startTimeMillis;
    }
}
