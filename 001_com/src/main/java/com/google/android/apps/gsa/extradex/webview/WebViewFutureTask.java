package com.google.android.apps.gsa.extradex.webview;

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
      // The function casts its input to WebViewController, so futureSupplier must yield one. The
      // executor is fetched from its supplier on every call.
      return com.google.common.util.concurrent.Futures.transformAsync(this.futureSupplier.get(), new WebViewFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
