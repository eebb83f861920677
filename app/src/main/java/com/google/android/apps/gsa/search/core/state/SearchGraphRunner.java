/*
 * Starts a search through a SearchExecutor and cancels it by shutting down its task graph, but
 * only after execution has been requested. Both public methods are synchronized on the runner, so
 * the started flag is read and written under one lock.
 */
package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.common.util.concurrent.ListenableFuture;

public class SearchGraphRunner
{
  private final TaskGraph searchGraph;
  private final SearchExecutor executor;
  private final Query query;
  private boolean started;

  public SearchGraphRunner(SearchExecutor executor, TaskGraph searchGraph, Query query)
  {
    this.started = false;
    this.executor = executor;
    this.searchGraph = searchGraph;
    this.query = query;
  }

  public final synchronized ListenableFuture cancel()
  {
    ListenableFuture future;
    // Before execute has run there is nothing to shut down, so this logs, leaves the graph
    // untouched and returns a future that is already done.
    if (!this.started)
    {
      Logger2.log("SearchGraphRunner", "Attempted to cancel a search which hasn't yet started.");
      future = ImmediateVoid.DONE_FUTURE;
    }
    else
      future = this.searchGraph.shutdown();
    return future;
  }

  public final synchronized ListenableFuture execute()
  {
    this.started = true;
    return this.executor.execute();
  }
}
