/*
 * Turns the three values gathered by CombinedFetchTask into a request build on a runner: combine
 * unpacks the list by position, wraps the helper and query in a QueryCallable, and returns the
 * future from submitting it. apply only casts its input so that Futures.transformAsync can call
 * it.
 */
package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class BatchQueryCallback implements AsyncFunction {
  final CombinedFetchTask outer;
  final ProducerMonitor trace;

  BatchQueryCallback(CombinedFetchTask outer, ProducerMonitor trace) {
    this.outer = outer;
    this.trace = trace;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    return combine((List) input);
  }

  public final ListenableFuture combine(List batch) {
    trace.methodStarting();

    try {
      // The indices follow the array order in CombinedFetchTask.compute, so reordering that array
      // without changing these indices makes a cast here throw ClassCastException.
      SearchUrlHelper searchUrlHelper = (SearchUrlHelper) batch.get(0);
      Query query = (Query) batch.get(1);
      com.google.android.apps.gsa.executor.DecoratingRunner dispatcher = (com.google.android.apps.gsa.executor.DecoratingRunner) batch.get(2);

      return dispatcher.submit(new QueryCallable(searchUrlHelper, query));

    } finally {
      // This runs in finally, so it pairs with methodStarting even if a cast or the submit throws.
      trace.methodFinished();
    }
  }

}
