/*
 * Starts and stops a graph: start marks it started and returns the root future, and stop cancels
 * that future with interruption only after a start, then returns the task graph's shutdown future.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.http.GraphLifecycle;
import com.google.common.util.concurrent.ListenableFuture;

public class SearchGraphController implements GraphLifecycle {

  /**
   * Volatile, so a stop on another thread sees a start that came earlier.
   */
  private volatile boolean started;
  private final GraphComponent graph;

  public SearchGraphController(GraphComponent graph) {
    this.graph = graph;
    started = false;
  }

  public final ListenableFuture start() {
    started = true;
    return graph.getRootFuture();
  }

  public final ListenableFuture stop() {
    // Only cancel the root future if the graph was started.
    if (started) {
      graph.getRootFuture().cancel(true);
    }
    return graph.getTaskGraph().shutdown();
  }

}
