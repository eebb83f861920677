package com.google.android.apps.gsa.extradex.searchgraph;

import com.google.android.apps.gsa.extradex.searchgraph.component.SearchGraphComponent;
import com.google.android.apps.gsa.extradex.searchgraph.inputs.GraphInputs;
import com.google.android.apps.gsa.search.core.state.SearchRequest;
import com.google.android.apps.gsa.taskgraph.runtime.scope.GraphScope;

import java.util.concurrent.Executor;

/**
 * What each kind of search graph is built from: the worker's component, the scope and executor
 * the graph runs on, its inputs and the request. The worker fills every field before building.
 */
abstract class GraphOptions {
    SearchGraphComponent searchGraphComponent;
    GraphScope graphScope;
    GraphInputs graphInputs;
    SearchRequest searchRequest;
    Executor executor;
}
