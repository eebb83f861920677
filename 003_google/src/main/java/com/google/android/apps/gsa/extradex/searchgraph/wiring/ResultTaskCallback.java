package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.android.apps.gsa.search.core.http.FetchResult;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

class ResultTaskCallback implements AsyncFunction {
  final ResultTask outer;
  final a.b.b.a_2 trace;

  ResultTaskCallback(ResultTask outer, a.b.b.a_2 trace) {
    this.outer = outer;
    this.trace = trace;
  }

  @Override
  public final ListenableFuture apply(Object input) {
    return process((FetchResult) input);
  }

  public final ListenableFuture process(FetchResult fetchResult) {
    trace.aqC();

    try {
      // The future returned here is not used. The callback's result is fetchResult's own future.
      outer.sourceTask.ib();
      return fetchResult.getResultFuture();
    } finally {
      trace.aqD();
    }
  }

}
