package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class ResultTask extends a.b.a.a_2 {
  private final d.a.a_2 dependencies;

  final a.b.d_2 sourceTask;

  private final a.b.d_2 fetchTask;

  private final d.a.a_2 executor;

  public ResultTask(d.a.a_2 executor, d.a.a_2 dependencies, a.b.d_2 sourceTask, a.b.d_2 fetchTask) {
    super(dependencies, a.b.b.b_2.H(ResultTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.sourceTask = sourceTask;
    this.fetchTask = fetchTask;
  }

  /**
   * Waits only on fetchTask. The callback calls sourceTask.ib() but does not chain on its result.
   */
  @Override
  protected final ListenableFuture a(a.b.b.a_2 context) {
    // The input is cast to FetchResult, so the upstream fetchTask must produce one.
    return Futures.transformAsync(this.fetchTask.ib(), new ResultTaskCallback(this, context), (Executor) this.executor.get());
  }

}
