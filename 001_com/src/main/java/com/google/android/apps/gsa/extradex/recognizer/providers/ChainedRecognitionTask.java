package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;

import java.util.concurrent.Executor;

/**
 * Tasks built on the shared SessionFactory, tagged with this class for identification.
 */
public final class ChainedRecognitionTask extends a.b.a.a_2
{
  private final d.a.a_2 executorProvider;
  private final d.a.a_2 sessionFactory;
  private final a.b.d_2 clientProducer;

  public ChainedRecognitionTask(d.a.a_2 executorProvider, d.a.a_2 sessionFactory, a.b.d_2 clientProducer)
  {
    super(sessionFactory, a.b.b.b.H(ChainedRecognitionTask.class));
    this.executorProvider = executorProvider;
    this.sessionFactory = sessionFactory;
    this.clientProducer = clientProducer;
  }

  @Override
  protected final ListenableFuture a(a.b.b.a_2 monitor)
  {
    // The executor is fetched from its provider on each run rather than captured at construction.
    return ak.b(this.clientProducer.ib(), new ChainedRecognitionTaskCallback(this, monitor), (Executor)this.executorProvider.get());
  }
}
