/*
 * Dagger producer that gathers recognizerSource's outcome and stopSource's value. It then runs
 * StopCaptureCallback on the executor from executorProvider to finish the result sink.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.internal.Producers;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;
import javax.inject.Provider;

import java.util.concurrent.Executor;

public final class StopCaptureTask extends AbstractProducer {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   private final Producer recognizerSource;
   private final Producer stopSource;

   public StopCaptureTask(Provider executorProvider, Provider runnerProvider, Producer recognizerSource, Producer stopSource) {
      super(runnerProvider, ProducerToken.create(StopCaptureTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.recognizerSource = recognizerSource;
      this.stopSource = stopSource;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor context) {
      // createFutureProduced wraps the first future so that its failure becomes a failed Produced
      // inside the list instead of failing allAsList. A failure of stopSource's future still fails
      // the whole list and skips the callback. The list keeps argument order, which the callback
      // relies on for its indexes.
      return Futures.transformAsync(Futures.allAsList(Producers.createFutureProduced(this.recognizerSource.get()), this.stopSource.get()), new StopCaptureCallback(this, context), (Executor)this.executorProvider.get());
   }
}
