package com.google.android.apps.gsa.extradex.webview;

import com.google.common.base.Optional;
import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class WebViewWrapFutureTask$1 implements AsyncFunction {
   final ProducerMonitor taskContext;

   WebViewWrapFutureTask$1(WebViewWrapFutureTask outer, ProducerMonitor taskContext) {
      this.taskContext = taskContext;
   }

   @Override
   public ListenableFuture apply(Object input) {
      return this.wrapResult((Optional)input);
   }

   /**
    * methodFinished runs in the finally even when get() throws or its value is not a SearchApiHandle.
    */
   public ListenableFuture wrapResult(Optional handleSupplier) {
      taskContext.methodStarting();

      try {
         // A value that is not a SearchApiHandle throws ClassCastException here.
         ListenableFuture result = com.google.common.util.concurrent.Futures.immediateFuture((SearchApiHandle)handleSupplier.get());
         return result;
      } finally {
          taskContext.methodFinished();
      }
   }
}
