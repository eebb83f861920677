/*
 * The callback QueryTask applies to the upstream query. It wraps the query in an already completed
 * future and brackets that step with the monitor's start and finish calls.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class QueryTaskCallback implements AsyncFunction {
  final QueryTask outer;
  final ProducerMonitor trace;

  QueryTaskCallback(QueryTask outer, ProducerMonitor trace) {
    this.outer = outer;
    this.trace = trace;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    // A non-Query input throws ClassCastException here, and transformAsync turns that into a
    // failed output future.
    return immediate((Query) input);
  }

  /**
   * The query passes through unchanged. A null query gives a future of null, not a failure.
   */
  public final ListenableFuture immediate(Query query) {
    trace.methodStarting();

    try {
      return Futures.immediateFuture(query);
    } finally {
      trace.methodFinished();
    }
  }

}
