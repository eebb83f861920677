package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class QueryTask extends a.b.a.a_2 {
  private final d.a.a_2 dependencies;

  private final d.a.a_2 executor;

  private final a.b.d_2 queryTask;

  public QueryTask(d.a.a_2 executor, d.a.a_2 dependencies, a.b.d_2 queryTask) {
    super(dependencies, a.b.b.b_2.H(QueryTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.queryTask = queryTask;
  }

  @Override
  protected final ListenableFuture a(a.b.b.a_2 context) {
    // Re-emits the upstream query on the graph executor. If queryTask fails, that failure passes
    // through unchanged.
    return Futures.transformAsync(this.queryTask.ib(), new QueryTaskCallback(this, context), (Executor) this.executor.get());
  }

}
