package com.google.android.apps.gsa.speech.recognition.session;

import a.b.b.b;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ak;
import com.google.common.util.concurrent.u;

import java.util.concurrent.Executor;

public final class StopAction extends a.b.a.a_2 {
   final ActionFutures futures;
   private final d.a.a_2 executorProvider;
   private final d.a.a_2 callbackExecutorProvider;

   public StopAction(ActionFutures futures, d.a.a_2 executorProvider, d.a.a_2 callbackExecutorProvider) {
      super(callbackExecutorProvider, b.H(StopAction.class));
      this.futures = futures;
      this.executorProvider = executorProvider;
      this.callbackExecutorProvider = callbackExecutorProvider;
   }

   @Override
   protected final ListenableFuture a(final a.b.b.a_2 monitor) {
      return ak.b(ak.bW(null), new u() {
         @Override
         public final ListenableFuture ap(Object input) {
            return this.getStopFuture();
         }

         public final ListenableFuture getStopFuture() {
            monitor.aqC();

            ListenableFuture future;
            try {
               // Returns the shared stopFuture object itself, the same one on every call.
               future = StopAction.this.futures.stopFuture;
            } finally {
               // finally pairs aqD with aqC even if the read throws.
               monitor.aqD();
            }

            return future;
         }
      }, (Executor)this.executorProvider.get());
   }
}
