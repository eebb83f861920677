package com.google.android.apps.gsa.extradex.searchgraph;

/** The module of the task graph, for task-graph queries: it adds no bindings to the component's. */
final class TaskGraphModule {
}
