/*
 * Supplies, as a Dagger producer, the stop future held by an ActionFutures object. compute passes
 * an already-finished null future through an async function that returns stopFuture, so the
 * produced value finishes only once stopFuture is set, failed or cancelled. The function runs on
 * the executor from executorProvider, while the callback executor provider goes to
 * AbstractProducer.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import dagger.producers.internal.AbstractProducer;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class StopAction extends AbstractProducer {
   /**
    * Only stopFuture is read from this holder; this class never sets it, so the result waits on
    * whatever code completes that same future.
    */
   final ActionFutures futures;
   private final Provider executorProvider;
   private final Provider callbackExecutorProvider;

   public StopAction(ActionFutures futures, Provider executorProvider, Provider callbackExecutorProvider) {
      super(callbackExecutorProvider, ProducerToken.create(StopAction.class));
      this.futures = futures;
      this.executorProvider = executorProvider;
      this.callbackExecutorProvider = callbackExecutorProvider;
   }

   @Override
   protected final ListenableFuture compute(final ProducerMonitor monitor) {
      // transformAsync unwraps the returned future, so the produced value follows stopFuture
      // directly rather than holding it as a nested future.
      return Futures.transformAsync(Futures.immediateFuture(null), new AsyncFunction() {
         @Override
         public final ListenableFuture apply(Object input) {
            return this.getStopFuture();
         }

         public final ListenableFuture getStopFuture() {
            monitor.methodStarting();

            ListenableFuture future;
            try {
               // Returns the shared stopFuture object itself, the same one on every call.
               future = StopAction.this.futures.stopFuture;
            } finally {
               // finally pairs methodFinished with methodStarting even if the read throws.
               monitor.methodFinished();
            }

            return future;
         }
      }, (Executor)this.executorProvider.get());
   }
}
