/*
 * Dagger producer that waits for a WebViewController and then yields the future returned by that
 * controller's getFuture. compute chains the upstream future to GetFutureFunction with
 * transformAsync. The returned future therefore completes with the inner future's value, and it
 * fails if either the controller future or the future from getFuture fails. The ProducerMonitor
 * passed to compute goes to the function, which reports the getFuture call to it.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewFutureTask extends AbstractProducer {
   private final Provider contextProvider;
   private final Producer futureSupplier;
   private final Provider executorSupplier;

   public WebViewFutureTask(
           Provider executorSupplier,
           Provider contextProvider,
           Producer futureSupplier) {
      super(contextProvider, ProducerToken.create(WebViewFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.futureSupplier = futureSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // The upstream future and the executor are both fetched on each compute call. The function
      // runs on that executor once the controller value is available.
      return com.google.common.util.concurrent.Futures.transformAsync(this.futureSupplier.get(), new GetFutureFunction(this, taskContext), (Executor)this.executorSupplier.get());
   }

  /**
   * Keeps only the monitor from compute and uses it to bracket the call into the controller.
   */
  static class GetFutureFunction implements AsyncFunction {
     final ProducerMonitor taskContext;

     GetFutureFunction(WebViewFutureTask outer, ProducerMonitor taskContext) {
        this.taskContext = taskContext;
     }

     @Override
     public ListenableFuture apply(Object input) {
        // A non-WebViewController input throws ClassCastException here, before methodStarting is reached.
        WebViewController webViewController = (WebViewController)input;
        return this.fetchFuture(webViewController);
     }

     /**
      * methodStarting and methodFinished bracket getFuture; the finally runs methodFinished even when getFuture throws, so the two
      * calls stay paired.
      */
     public ListenableFuture fetchFuture(WebViewController webViewController) {
        taskContext.methodStarting();

        try {
           return webViewController.getFuture();
        } finally {
            taskContext.methodFinished();
        }
     }
  }
}
