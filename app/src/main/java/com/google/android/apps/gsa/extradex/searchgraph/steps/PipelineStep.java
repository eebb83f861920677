/*
 * Sends the graph's HTTP request through the routing engine and returns the engine's response
 * future as the step's own result. Before sending, it registers a stoppable with the task graph;
 * stopping marks the step stopped and cancels the response if one exists. A listener unregisters
 * the stoppable once the response completes in any way, including cancellation.
 */
package com.google.android.apps.gsa.extradex.searchgraph.steps;

import com.google.android.apps.gsa.search.shared.api.UriRequest;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.DataSource;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.tasks.graph.Stoppable;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.android.apps.gsa.tasks.producers.GraphStep;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.MoreExecutors;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import javax.inject.Provider;
import dagger.producers.Producer;

/**
 * Sends the HTTP request with the routing engine, on the network context of the graph, with the
 * search request's body where it has one. The request is a live task of the task graph: shutting
 * the graph down cancels it, and a graph already shut down sends nothing.
 */
public final class PipelineStep extends GraphStep {
    public PipelineStep(Provider executor, Provider dependencies, Producer dispatchTask, Producer httpEngineTask,
            Producer fetchTask, Producer requestTask, Producer loaderTask, Producer taskGraphTask) {
        super(executor, dependencies, PipelineStep.class, dispatchTask, httpEngineTask, fetchTask, requestTask, loaderTask, taskGraphTask);
    }

    @Override
    protected ListenableFuture run(List<Object> values) {
        HttpRequestData data = (HttpRequestData) values.get(0);
        RoutingHttpEngine engine = (RoutingHttpEngine) values.get(1);
        UriRequest request = (UriRequest) values.get(2);
        ConnectivityContext connectivity = (ConnectivityContext) values.get(4);
        final TaskGraph taskGraph = (TaskGraph) values.get(5);
        // Only a POST with a non-null body sends bytes, wrapped in a ByteBuffer and given the
        // engine's chunk pool; a GET, or a POST whose body is null, sends the empty source.
        DataSource body = request.isPost() && request.postBody != null
                ? DataSources.fromBuffer(ByteBuffer.wrap(request.postBody), engine.getChunkPool())
                : DataSources.EMPTY;
        // sent and stopped are shared between this thread and whoever calls stop, which may run
        // before the response exists; each side writes its own value and then reads the other's,
        // so a stop at any point ends with the request cancelled.
        final AtomicReference<ListenableFuture> sent = new AtomicReference<ListenableFuture>();
        final AtomicBoolean stopped = new AtomicBoolean();
        final Stoppable fetch = new Stoppable() {
            @Override
            public void stop() {
                stopped.set(true);
                ListenableFuture pending = sent.get();
                if (pending != null) {
                    pending.cancel(true);
                }
            }
        };
        // Registering before executing means a graph that is already shut down never has a request
        // sent; the step throws a cancellation instead.
        if (!taskGraph.addIfOpen(fetch)) {
            throw new CancellationException("The search graph is shut down");
        }
        final ListenableFuture response = engine.executeRequest(data, body, connectivity);
        sent.set(response);
        // Covers a stop that landed after executeRequest returned but before sent was set, when
        // stop found no future to cancel; if both sides cancel, the second cancel has no effect.
        if (stopped.get()) {
            response.cancel(true);
        }
        // Runs directly, on the thread that completes the response or at once if it is already
        // done, so the stoppable leaves the graph as soon as the request ends, whether it
        // succeeded, failed or was cancelled.
        response.addListener(new Runnable() {
            @Override
            public void run() {
                taskGraph.removeAndMaybeFinish(fetch);
            }
        }, MoreExecutors.directExecutor());
        return response;
    }
}
