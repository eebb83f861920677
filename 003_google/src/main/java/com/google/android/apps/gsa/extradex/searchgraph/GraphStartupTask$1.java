package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.search.core.state.QueryContext;
import com.google.android.apps.gsa.taskgraph.runtime.GraphRuntime;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

/**
 * Builds the search graph from a list that must hold the flags, the graph runtime and the query
 * context at indexes 0, 1 and 2.
 */
class GraphStartupTask$1 implements AsyncFunction {
    final GraphStartupTask startupTask;
    final a.b.b.a_2 taskContext;

    GraphStartupTask$1(GraphStartupTask task, a.b.b.a_2 context) {
        startupTask = task;
        taskContext = context;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        return runStartup((List) input);
    }

    public final ListenableFuture runStartup(List list) {
        // aqC and aqD bracket the build. The finally block pairs them even when a cast or the
        // factory throws.
        taskContext.aqC();
        try {
            com.google.common.base.af flags = (com.google.common.base.af) list.get(0);
            GraphRuntime taskRunner = (GraphRuntime) list.get(1);
            QueryContext queryContext = (QueryContext) list.get(2);
            return a.b.a.b_2.m(SearchGraphFactory.create(flags, taskRunner, new SearchGraphFactory$5(queryContext, flags)));
        } finally {
            taskContext.aqD();
        }
    }
}
