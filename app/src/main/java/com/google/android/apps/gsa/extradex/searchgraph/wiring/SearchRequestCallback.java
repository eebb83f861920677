/*
 * Assembles a SearchResultImpl from the six values SearchRequestTask gathers. It reads them by
 * position and builds the result with null in two constructor slots. It then attaches the result
 * to the throttle together with the task graph and returns it as an already-completed future. The
 * monitor brackets all of this, and methodFinished runs in finally even when a cast or attach
 * throws.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.http.PrefetchThrottle;
import com.google.android.apps.gsa.search.core.http.SearchResultImpl;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.tasks.graph.TaskGraph;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class SearchRequestCallback implements AsyncFunction {
  final SearchRequestTask outer;
  final ProducerMonitor trace;

  SearchRequestCallback(SearchRequestTask outer, ProducerMonitor trace) {
    this.outer = outer;
    this.trace = trace;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    return execute((List) input);
  }

  public final ListenableFuture execute(List taskResults) {
    trace.methodStarting();

    try {
      // Unboxing means a null in slot 0 throws NullPointerException here; slot 0 is the first
      // producer in SearchRequestTask's array.
      long actionToken = (Long) taskResults.get(0);
      Query query = (Query) taskResults.get(1);
      FileStore fileStore = (FileStore) taskResults.get(2);
      TaskRunner executor = (TaskRunner) taskResults.get(3);
      PrefetchThrottle throttle = (PrefetchThrottle) taskResults.get(4);
      TaskGraph taskGraph = (TaskGraph) taskResults.get(5);
      SearchResultImpl result =
          new SearchResultImpl(null, query, actionToken, null, executor, fileStore);
      // If attach throws, transformAsync fails this step's future instead of yielding an
      // unattached result.
      throttle.attach(result, taskGraph);
      return Futures.immediateFuture(result);
    } finally {
      trace.methodFinished();
    }
  }

}
