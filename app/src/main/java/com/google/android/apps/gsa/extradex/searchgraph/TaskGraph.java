package com.google.android.apps.gsa.extradex.searchgraph;

/** Builds the task graph, for task-graph queries. */
final class TaskGraph extends GraphOptions {
    TaskGraphModule taskGraphModule;
}
