package com.google.android.apps.gsa.shared.request.graph;

import com.google.android.apps.gsa.tasks.graph.TaskGraph;

/** How the tasks of one request scope have gone so far. */
public class Status {
    public final TaskGraph graph;
    private int started;
    private int succeeded;
    private int cancelled;
    private int failed;
    private Throwable firstFailure;

    public Status(TaskGraph graph) {
        this.graph = graph;
    }

    synchronized void onStarted() {
        started++;
    }

    synchronized void onSucceeded() {
        succeeded++;
    }

    synchronized void onCancelled() {
        cancelled++;
    }

    synchronized void onFailed(Throwable failure) {
        failed++;
        if (firstFailure == null) {
            firstFailure = failure;
        }
    }

    /** Tasks started and not yet ended. */
    public synchronized int running() {
        return started - succeeded - cancelled - failed;
    }

    public synchronized int succeeded() {
        return succeeded;
    }

    public synchronized int cancelled() {
        return cancelled;
    }

    public synchronized int failed() {
        return failed;
    }

    /** The first failure of the request's tasks, or null when none has failed. */
    public synchronized Throwable firstFailure() {
        return firstFailure;
    }

    @Override
    public synchronized String toString() {
        return String.format("running=%d succeeded=%d cancelled=%d failed=%d", running(), succeeded,
                cancelled, failed);
    }
}
