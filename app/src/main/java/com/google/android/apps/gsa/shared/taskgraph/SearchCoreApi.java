package com.google.android.apps.gsa.shared.taskgraph;

import com.google.android.apps.gsa.executor.DecoratingRunner;
import com.google.android.apps.gsa.executor.ScheduledRunner;
import com.google.android.apps.gsa.executor.TaskRunner2;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphListener;

import java.util.concurrent.Executor;

/** The scope of one task graph of the search core: the graph, its listener, runners and executor. */
public interface SearchCoreApi {
    DecoratingRunner getDecoratingRunner();

    Executor getExecutor();

    GraphListener getGraphListener();

    ScheduledRunner getScheduledRunner();

    TaskGraph getTaskGraph();

    TaskRunner2 getTaskRunner2();
}
