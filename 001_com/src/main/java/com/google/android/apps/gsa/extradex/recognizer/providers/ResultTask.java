package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Unwraps the ResultHolder's future once the supplier's future completes, using the shared
 * SessionFactory as monitor.
 */
public final class ResultTask extends a.b.a.a_2
{
  private final d.a.a_2 executorProvider;
  private final d.a.a_2 sessionFactory;
  private final a.b.d_2 resultSupplier;

  public ResultTask(d.a.a_2 executorProvider, d.a.a_2 sessionFactory, a.b.d_2 resultSupplier)
  {
    super(sessionFactory, a.b.b.b.H(ResultTask.class));
    this.executorProvider = executorProvider;
    this.sessionFactory = sessionFactory;
    this.resultSupplier = resultSupplier;
  }

  @Override
  protected final ListenableFuture a(a.b.b.a_2 monitor)
  {
    // The executor is fetched from its provider on each run.
    return ak.b(this.resultSupplier.ib(), new ResultTaskCallback(this, monitor), (Executor)this.executorProvider.get());
  }
}
