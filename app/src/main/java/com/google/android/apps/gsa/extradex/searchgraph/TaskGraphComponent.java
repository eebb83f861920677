package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.executor.impl.CoreComponentImpl;
import com.google.android.apps.gsa.extradex.searchgraph.wiring.GraphModule;
import com.google.android.apps.gsa.extradex.searchgraph.wiring.SearchGraphController;
import com.google.android.apps.gsa.extradex.searchgraph.wiring.SearchGraphModule;
import com.google.android.apps.gsa.search.core.state.SearchGraph;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * The task graph of a task-graph query: the wired search graph, run on the executor of the
 * query's scope with the scope's handle as its task graph, so that the runner's shutdown of the
 * handle stops it. Its result goes to the prefetch throttle, and its future is the root task's.
 */
final class TaskGraphComponent implements SearchGraph {
    private final TaskGraph options;

    TaskGraphComponent(TaskGraph options) {
        this.options = options;
    }

    @Override
    public ListenableFuture execute() {
        SearchGraphModule module = new SearchGraphModule();
        module.dispatcher = new CoreComponentImpl(this.options.graphScope.getHandle(), this.options.executor);
        module.clock = new GraphModule();
        module.dataStore = this.options.searchRequest;
        module.executor = this.options.executor;
        module.dependencies = this.options.searchGraphComponent;
        return new SearchGraphController(new com.google.android.apps.gsa.extradex.searchgraph.wiring.SearchGraphComponent(module)).start();
    }
}
