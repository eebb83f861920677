/*
 * Dagger producer that chains resultSource's future into a ProduceResultCallback, running on the
 * executor supplied by executorProvider. It returns the callback's future as its own value, and
 * the monitor given to compute is handed to that callback for the run.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class ProduceResultTask extends AbstractProducer {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final Producer resultSource;

   public ProduceResultTask(Provider executorProvider, Provider runnerProvider, Producer resultSource) {
      // The token is created from this class and identifies this producer to producer monitoring.
      super(runnerProvider, ProducerToken.create(ProduceResultTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.resultSource = resultSource;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor context) {
      // If resultSource's future fails, transformAsync skips the callback and passes the failure
      // on.
      return Futures.transformAsync(this.resultSource.get(), new ProduceResultCallback(this, context), (Executor)this.executorProvider.get());
   }
}
