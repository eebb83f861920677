package com.google.android.apps.gsa.extradex.webview;

import com.google.common.base.Optional;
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
      super(contextProvider, ProducerToken.create(WebViewWrapFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.supplier = futureSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // The function casts its input to Optional, so supplier must yield one. The
      // executor is fetched on every call.
      return com.google.common.util.concurrent.Futures.transformAsync(this.supplier.get(), new WebViewWrapFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
