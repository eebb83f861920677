package com.google.android.apps.gsa.extradex.webview;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewCombineFutureTask extends AbstractProducer {
   private final Producer thirdSupplier;
   private final Provider executorSupplier;
   private final Provider contextProvider;
   private final Producer secondSupplier;
   private final Producer firstSupplier;

   public WebViewCombineFutureTask(
           Provider executorSupplier,
           Provider contextProvider,
           Producer firstSupplier,
           Producer secondSupplier,
           Producer thirdSupplier) {
      super(contextProvider, ProducerToken.create(WebViewCombineFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.secondSupplier = secondSupplier;
      this.thirdSupplier = thirdSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // The function reads the list by position: element 0 as WebViewStateListener, 1 as
      // SearchRequest, 2 as the background ListeningExecutorService. Reordering these suppliers breaks those casts.
      return com.google.common.util.concurrent.Futures.transformAsync(com.google.common.util.concurrent.Futures.allAsList(this.firstSupplier.get(),this.secondSupplier.get(), this.thirdSupplier.get()), new WebViewCombineFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
