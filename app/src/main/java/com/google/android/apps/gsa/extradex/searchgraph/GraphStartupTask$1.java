/*
 * Async step that turns the three resolved inputs of GraphStartupTask into the search graph.
 * GraphStartupTask.compute passes it to Futures.transformAsync, so it runs only after every input
 * future has succeeded, and it receives their values as one list. runStartup casts the entries by
 * position, builds the graph through SearchGraphFactory and returns it in an already-completed
 * single-element set future.
 */
package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.common.base.Optional;
import com.google.android.apps.gsa.search.core.state.QueryContext;
import com.google.android.apps.gsa.taskgraph.runtime.GraphRuntime;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.internal.Producers;
import dagger.producers.monitoring.ProducerMonitor;

class GraphStartupTask$1 implements AsyncFunction {
    final GraphStartupTask startupTask;
    final ProducerMonitor taskContext;

    GraphStartupTask$1(GraphStartupTask task, ProducerMonitor context) {
        startupTask = task;
        taskContext = context;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        return runStartup((List) input);
    }

    public final ListenableFuture runStartup(List list) {
        // methodStarting and methodFinished bracket the build. The finally block pairs them even when a cast or the
        // factory throws.
        taskContext.methodStarting();
        try {
            // Index 0 comes from firstFutureSource, 1 from secondFutureSource and 2 from
            // thirdFutureSource, matching the array order in GraphStartupTask.compute.
            Optional flags = (Optional) list.get(0);
            GraphRuntime taskRunner = (GraphRuntime) list.get(1);
            QueryContext queryContext = (QueryContext) list.get(2);
            return Producers.createFutureSingletonSet(SearchGraphFactory.create(flags, taskRunner, new SearchGraphFactory$5(queryContext, flags)));
        } finally {
            taskContext.methodFinished();
        }
    }
}
