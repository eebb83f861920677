package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.libraries.clock.Clock;

/**
 * Hands the outcome of a request scope to its result callback once the scope's task graph has
 * shut down, at most once.
 */
public class RequestDispatcher {
    private final TaskGraph graph;
    private final Clock clock;
    private boolean dispatched;
    private long dispatchTimeMillis = -1;

    public RequestDispatcher(TaskGraph graph, Clock clock) {
        this.graph = graph;
        this.clock = clock;
    }

    /** Passes the status on, the first time only; later calls return false. */
    public boolean dispatch(ResultCallback callback, Status status) {
        synchronized (this) {
            if (dispatched) {
                return false;
            }
            dispatched = true;
            dispatchTimeMillis = clock.elapsedRealtime();
        }
        callback.onResult(status);
        return true;
    }

    /** When the outcome was handed on, or -1 while the graph runs. */
    public synchronized long dispatchTimeMillis() {
        return dispatchTimeMillis;
    }
}
