/*
 * Feeds the source producer's value to PassThroughCallback on the executor that compute obtains.
 * Because transformAsync flattens the SettableFuture that the callback returns, this task
 * completes only once that future is set, and with the same value.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import javax.inject.Provider;

import java.util.concurrent.Executor;

/**
 * Task whose future is whatever future its source delivers. PassThroughCallback returns that value
 * as is.
 */
public final class PassThroughTask extends AbstractProducer {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final Producer source;

   public PassThroughTask(Provider executorProvider, Provider runnerProvider, Producer source) {
      super(runnerProvider, ProducerToken.create(PassThroughTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.source = source;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor context) {
      // If the source fails, transformAsync skips the callback and this task fails with the same
      // cause.
      return Futures.transformAsync(this.source.get(), new PassThroughCallback(this, context), (Executor)this.executorProvider.get());
   }
}
