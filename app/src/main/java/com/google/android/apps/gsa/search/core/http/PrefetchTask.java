package com.google.android.apps.gsa.search.core.http;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * A prefetched search result that is still loading, held by PrefetchThrottle. It keeps the task
 * graph that runs it alive until it completes or is cancelled.
 */
public class PrefetchTask {
    final FetchResult result;

    final TaskGraph taskGraph;

    /** Done when the result has finished loading, failed or been cancelled. */
    public final ListenableFuture future;

    PrefetchTask(FetchResult result, TaskGraph taskGraph) {
        this.result = result;
        this.taskGraph = taskGraph;
        this.future = result.getFuture();
    }

    /** Stops loading the result and lets its task graph finish. */
    public void cancel() {
        result.cancel();
        taskGraph.removeAndMaybeFinish(this);
    }
}
