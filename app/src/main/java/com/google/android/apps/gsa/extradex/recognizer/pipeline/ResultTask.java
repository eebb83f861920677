/*
 * Dagger producer whose compute waits for taskProvider's future, a RecognitionResultSink, and then
 * runs ResultCallback on the executor from executorProvider. sourceProvider is package-private
 * because the callback reads it through its task reference. It supplies the second future that is
 * combined with the sink's pending result.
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

public final class ResultTask extends AbstractProducer {
   private final Provider executorProvider;
   private final Provider runnerProvider;
   final Producer sourceProvider;
   private final Producer taskProvider;

   public ResultTask(Provider executorProvider, Provider runnerProvider, Producer sourceProvider, Producer taskProvider) {
      super(runnerProvider, ProducerToken.create(ResultTask.class));
      this.executorProvider = executorProvider;
      this.runnerProvider = runnerProvider;
      this.sourceProvider = sourceProvider;
      this.taskProvider = taskProvider;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor context) {
      // Only taskProvider is awaited here, and sourceProvider is fetched later inside the
      // callback.
      return Futures.transformAsync(this.taskProvider.get(), new ResultCallback(this, context), (Executor)this.executorProvider.get());
   }
}
