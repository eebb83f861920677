/*
 * Turns the search request task's value into the future that ResultTask returns: the value is cast
 * to a fetch result and that result's own future is handed back, so the finish waits until the
 * result is done, not merely created.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class ResultTaskCallback implements AsyncFunction {
  final ResultTask outer;
  final ProducerMonitor trace;

  ResultTaskCallback(ResultTask outer, ProducerMonitor trace) {
    this.outer = outer;
    this.trace = trace;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    // An input that is not a FetchResult throws a ClassCastException, which fails the transform's
    // future.
    return process((FetchResult) input);
  }

  public final ListenableFuture process(FetchResult fetchResult) {
    // The monitor brackets the work, and the finally block ends it even when get or getFuture
    // throws.
    trace.methodStarting();

    try {
      // The future returned here is not used. The callback's result is fetchResult's own future.
      outer.sourceTask.get();
      return fetchResult.getFuture();
    } finally {
      trace.methodFinished();
    }
  }

}
