package com.google.android.apps.gsa.extradex.webview;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class WebViewSelectFutureTask extends a.b.a.a_2 {
   /**
    * Package-private so the function can read them; only one of the two is asked for a future per
    * run.
    */
   final a.b.d_2 disabledSupplier;
   private final a.b.d_2 firstSupplier;
   final a.b.d_2 enabledSupplier;
   private final a.b.d_2 secondSupplier;
   private final d.a.a_2 contextProvider;
   private final d.a.a_2 executorSupplier;

   /**
    * Argument order is first, enabled, disabled, second, which differs from the order the inputs
    * are combined in below.
    */
   public WebViewSelectFutureTask(
           d.a.a_2 executorSupplier,
           d.a.a_2 contextProvider,
           a.b.d_2 firstSupplier,
           a.b.d_2 enabledSupplier,
           a.b.d_2 disabledSupplier,
           a.b.d_2 secondSupplier) {
      super(contextProvider, a.b.b.b.H(WebViewSelectFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.enabledSupplier = enabledSupplier;
      this.disabledSupplier = disabledSupplier;
      this.secondSupplier = secondSupplier;
   }

   @Override
   protected final ListenableFuture a(a.b.b.a_2 taskContext) {
      // Input order matters: the function ignores element 0 and casts element 1 to GsaConfigFlags,
      // so secondSupplier must produce the flags.
      return com.google.common.util.concurrent.Futures.b(com.google.common.util.concurrent.Futures.a(this.firstSupplier.ib(),this.secondSupplier.ib()), new WebViewSelectFutureTask$1(this, taskContext), (Executor)this.executorSupplier.get());
   }
}
