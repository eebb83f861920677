package com.google.android.apps.gsa.taskgraph.runner.inject;

import com.google.android.apps.gsa.executor.graph.impl.TaskRequest;

/** Names the task graph that a search core scope is built for; the name tags its graph and logs. */
public class ExecutorConfig extends TaskRequest {
    public ExecutorConfig(String name) {
        super(name);
    }
}
