package com.google.android.apps.gsa.extradex.webview;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class WebViewSelectTripleFutureTask extends a.b.a.a_2 {
   private final a.b.d_2 thirdSupplier;
   private final a.b.d_2 firstSupplier;
   private final d.a.a_2 contextProvider;
   private final a.b.d_2 secondSupplier;
   private final d.a.a_2 executorSupplier;
   final a.b.d_2 disabledSupplier;
   final a.b.d_2 enabledSupplier;

   /**
    * Argument order is first, second, enabled, disabled, third, which differs from the order the
    * inputs are combined in below.
    */
   public WebViewSelectTripleFutureTask(
           d.a.a_2 executorSupplier,
           d.a.a_2 contextProvider,
           a.b.d_2 firstSupplier,
           a.b.d_2 secondSupplier,
           a.b.d_2 enabledSupplier,
           a.b.d_2 disabledSupplier,
           a.b.d_2 thirdSupplier) {
      super(contextProvider, a.b.b.b.H(WebViewSelectTripleFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.secondSupplier = secondSupplier;
      this.enabledSupplier = enabledSupplier;
      this.disabledSupplier = disabledSupplier;
      this.thirdSupplier = thirdSupplier;
   }

   @Override
   protected final ListenableFuture a(a.b.b.a_2 taskContext) {
      // The function ignores elements 0 and 1 and casts element 2 to GsaConfigFlags, so
      // thirdSupplier must produce the flags.
      return com.google.common.util.concurrent.Futures.b(com.google.common.util.concurrent.Futures.a(this.firstSupplier.ib(), this.secondSupplier.ib(),this.thirdSupplier.ib()), new WebViewSelectTripleFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
