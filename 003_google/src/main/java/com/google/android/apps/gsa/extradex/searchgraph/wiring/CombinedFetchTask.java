package com.google.android.apps.gsa.extradex.searchgraph.wiring;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class CombinedFetchTask extends a.b.a.a_2 {
  private final d.a.a_2 dependencies;

  private final d.a.a_2 executor;

  private final a.b.d_2 libraryTask;

  private final a.b.d_2 queryTask;

  private final a.b.d_2 searchUrlHelperTask;

  public CombinedFetchTask(
      d.a.a_2 executor,
      d.a.a_2 dependencies,
      a.b.d_2 searchUrlHelperTask,
      a.b.d_2 queryTask,
      a.b.d_2 libraryTask) {

    super(dependencies, a.b.b.b_2.H(CombinedFetchTask.class));

    this.executor = executor;
    this.dependencies = dependencies;
    this.searchUrlHelperTask = searchUrlHelperTask;
    this.queryTask = queryTask;
    // SearchGraphComponent passes the command provider here, so this carries the task executor.
    this.libraryTask = libraryTask;
  }

  @Override
  protected final ListenableFuture a(a.b.b.a_2 context) {
    // allAsList fails if any input fails, and the callback then never runs. The array order fixes
    // the indices that BatchQueryCallback reads.
    return Futures.transformAsync(
        Futures.allAsList(new ListenableFuture[] {searchUrlHelperTask.ib(), queryTask.ib(), libraryTask.ib()}),
        new BatchQueryCallback(this, context),
        (Executor) this.executor.get());
  }

}
