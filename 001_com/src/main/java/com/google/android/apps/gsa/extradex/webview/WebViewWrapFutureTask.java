package com.google.android.apps.gsa.extradex.webview;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class WebViewWrapFutureTask extends a.b.a.a_2 {
   private final a.b.d_2 supplier;
   private final d.a.a_2 contextProvider;
   private final d.a.a_2 executorSupplier;

   public WebViewWrapFutureTask(
           d.a.a_2 executorSupplier,
           d.a.a_2 contextProvider,
           a.b.d_2 futureSupplier) {
      super(contextProvider, a.b.b.b.H(WebViewWrapFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.supplier = futureSupplier;
   }

   @Override
   protected final ListenableFuture a(a.b.b.a_2 taskContext) {
      // The function casts its input to com.google.common.base.af, so supplier must yield one. The
      // executor is fetched on every call.
      return com.google.common.util.concurrent.Futures.b(this.supplier.ib(), new WebViewWrapFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
