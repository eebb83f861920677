package com.google.android.apps.gsa.extradex.searchgraph;

/** The task graph of a task-graph query. */
final class TaskGraphComponent extends SearchGraphBase {
    TaskGraphComponent(TaskGraph options) {
        super(options);
    }
}
