/*
 * Dagger producer that waits for its client input, then on the injected executor hands it to
 * ChainedRecognitionTaskCallback, whose immediate future becomes this producer's result.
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

public final class ChainedRecognitionTask extends AbstractProducer
{
  private final Provider executorProvider;
  private final Provider sessionFactory;
  private final Producer clientProducer;

  public ChainedRecognitionTask(Provider executorProvider, Provider sessionFactory, Producer clientProducer)
  {
    // AbstractProducer turns sessionFactory and this class's token into the monitor handed to
    // compute.
    super(sessionFactory, ProducerToken.create(ChainedRecognitionTask.class));
    this.executorProvider = executorProvider;
    this.sessionFactory = sessionFactory;
    this.clientProducer = clientProducer;
  }

  @Override
  protected final ListenableFuture compute(ProducerMonitor monitor)
  {
    // A failed client future skips the callback and fails the result with the same cause.
    return Futures.transformAsync(this.clientProducer.get(), new ChainedRecognitionTaskCallback(this, monitor), (Executor)this.executorProvider.get());
  }
}
