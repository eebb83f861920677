package com.google.android.apps.gsa.executor.impl;

import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

import java.util.concurrent.Executor;

/**
 * The per-request scope that a host hands to a feature: the request's task graph, the listener
 * that follows it, the runner that its tasks are submitted to and the executor that runs them.
 */
public interface CoreComponent {
    TaskGraph taskGraph();

    GraphListener graphListener();

    DecoratingRunner taskExecutor();

    Executor getExecutor();
}
