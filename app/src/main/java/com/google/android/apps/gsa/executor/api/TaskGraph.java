package com.google.android.apps.gsa.executor.api;

/**
 * The task graph of one request scope, named for the request it was created for; the scope's
 * runners track their tasks in it, and shutting it down stops them.
 */
public class TaskGraph extends com.google.android.apps.gsa.tasks.graph.TaskGraph {
    public TaskGraph(String name) {
        super(name);
    }
}
