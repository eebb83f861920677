package com.google.android.apps.gsa.extradex.webview;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class WebViewFutureTask extends a.b.a.a_2 {
   private final d.a.a_2 contextProvider;
   private final a.b.d_2 futureSupplier;
   private final d.a.a_2 executorSupplier;

   public WebViewFutureTask(
           d.a.a_2 executorSupplier,
           d.a.a_2 contextProvider,
           a.b.d_2 futureSupplier) {
      super(contextProvider, a.b.b.b.H(WebViewFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.futureSupplier = futureSupplier;
   }

   @Override
   protected final ListenableFuture a(a.b.b.a_2 taskContext) {
      // The function casts its input to WebViewController, so futureSupplier must yield one. The
      // executor is fetched from its supplier on every call.
      return com.google.common.util.concurrent.Futures.b(this.futureSupplier.ib(), new WebViewFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
