/*
 * Dagger producer that waits for a StreamingRecognitionSession from its input, then on the
 * injected executor lets ResultTaskCallback return that session's resultFuture, so this producer
 * completes when that future does.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class ResultTask extends AbstractProducer
{
  private final Provider executorProvider;
  private final Provider sessionFactory;
  private final Producer resultSupplier;

  public ResultTask(Provider executorProvider, Provider sessionFactory, Producer resultSupplier)
  {
    // sessionFactory becomes the monitor provider AbstractProducer uses to build the monitor
    // passed to compute.
    super(sessionFactory, ProducerToken.create(ResultTask.class));
    this.executorProvider = executorProvider;
    this.sessionFactory = sessionFactory;
    this.resultSupplier = resultSupplier;
  }

  @Override
  protected final ListenableFuture compute(ProducerMonitor monitor)
  {
    // A failed session future fails the result without running the callback.
    return Futures.transformAsync(this.resultSupplier.get(), new ResultTaskCallback(this, monitor), (Executor)this.executorProvider.get());
  }
}
