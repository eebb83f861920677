/*
 * Dagger producer that waits for an Optional holding a SearchApiHandle and yields the handle
 * itself. compute chains the upstream future to WrapHandleFunction with transformAsync. The
 * function unwraps the Optional and returns the handle as an already completed future. An absent
 * Optional makes Optional.get throw IllegalStateException, so the producer's future fails instead
 * of yielding null.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.common.base.Optional;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewWrapFutureTask extends AbstractProducer {
   private final Producer supplier;
   private final Provider contextProvider;
   private final Provider executorSupplier;

   public WebViewWrapFutureTask(
           Provider executorSupplier,
           Provider contextProvider,
           Producer futureSupplier) {
      // The context provider goes to AbstractProducer together with a token built from this class.
      super(contextProvider, ProducerToken.create(WebViewWrapFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.supplier = futureSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // The function casts its input to Optional, so supplier must yield one. The
      // executor is fetched on every call.
      return com.google.common.util.concurrent.Futures.transformAsync(this.supplier.get(), new WrapHandleFunction(this, taskContext), (Executor)this.executorSupplier.get());
   }

  /**
   * Keeps only the monitor from compute and uses it to bracket the unwrap.
   */
  static class WrapHandleFunction implements AsyncFunction {
     final ProducerMonitor taskContext;

     WrapHandleFunction(WebViewWrapFutureTask outer, ProducerMonitor taskContext) {
        this.taskContext = taskContext;
     }

     @Override
     public ListenableFuture apply(Object input) {
        return this.wrapResult((Optional)input);
     }

     /**
      * methodFinished runs in the finally even when get() throws or its value is not a SearchApiHandle.
      */
     public ListenableFuture wrapResult(Optional handleSupplier) {
        taskContext.methodStarting();

        try {
           // immediateFuture is already complete, so transformAsync completes the outer future
           // with this handle without further waiting.
           ListenableFuture result = com.google.common.util.concurrent.Futures.immediateFuture((SearchApiHandle)handleSupplier.get());
           return result;
        } finally {
            taskContext.methodFinished();
        }
     }
  }
}
