package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class SearchRequestTask extends a.b.a.a_2 {
  private final d.a.a_2 dependencies;

  private final a.b.d_2 resultTask;

  private final a.b.d_2 requestTask;

  private final d.a.a_2 executor;

  private final a.b.d_2 queryTask;

  private final a.b.d_2 actionTask;

  private final a.b.d_2 clockTask;

  private final a.b.d_2 threadTask;

  /**
   * Go by position, not name. SearchGraphComponent passes the timestamp task, query, file store,
   * task runner, prefetch throttle and task graph, in that order.
   */
  public SearchRequestTask(
      d.a.a_2 executor,
      d.a.a_2 dependencies,
      a.b.d_2 requestTask,
      a.b.d_2 queryTask,
      a.b.d_2 actionTask,
      a.b.d_2 clockTask,
      a.b.d_2 threadTask,
      a.b.d_2 resultTask) {

    super(dependencies, a.b.b.b_2.H(SearchRequestTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.requestTask = requestTask;
    this.queryTask = queryTask;
    this.actionTask = actionTask;
    this.clockTask = clockTask;
    this.threadTask = threadTask;
    this.resultTask = resultTask;
  }

  @Override
  protected final ListenableFuture a(a.b.b.a_2 context) {
    // allAsList keeps this array order, which SearchRequestCallback's casts depend on. Any failed
    // input fails the whole request before the callback runs.
    return Futures.transformAsync(
        Futures.allAsList(
            new ListenableFuture[] {
                this.requestTask.ib(),
                this.queryTask.ib(),
                this.actionTask.ib(),
                this.clockTask.ib(),
              this.threadTask.ib(),
              this.resultTask.ib()
            }),
        new SearchRequestCallback(this, context),
        (Executor) this.executor.get());
  }

}
