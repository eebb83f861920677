package com.google.android.apps.gsa.extradex.webview;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class WebViewCombineFutureTask extends a.b.a.a_2 {
   private final a.b.d_2 thirdSupplier;
   private final d.a.a_2 executorSupplier;
   private final d.a.a_2 contextProvider;
   private final a.b.d_2 secondSupplier;
   private final a.b.d_2 firstSupplier;

   public WebViewCombineFutureTask(
           d.a.a_2 executorSupplier,
           d.a.a_2 contextProvider,
           a.b.d_2 firstSupplier,
           a.b.d_2 secondSupplier,
           a.b.d_2 thirdSupplier) {
      super(contextProvider, a.b.b.b.H(WebViewCombineFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.secondSupplier = secondSupplier;
      this.thirdSupplier = thirdSupplier;
   }

   @Override
   protected final ListenableFuture a(a.b.b.a_2 taskContext) {
      // The function reads the list by position: element 0 as WebViewStateListener, 1 as
      // SearchRequest, 2 as BackgroundTaskRunner. Reordering these suppliers breaks those casts.
      return com.google.common.util.concurrent.Futures.b(com.google.common.util.concurrent.Futures.a(this.firstSupplier.ib(),this.secondSupplier.ib(), this.thirdSupplier.ib()), new WebViewCombineFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
