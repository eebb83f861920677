package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.shared.api.SearchApiHandle;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

class WebViewWrapFutureTask$1 implements AsyncFunction {
   final a.b.b.a_2 taskContext;

   WebViewWrapFutureTask$1(WebViewWrapFutureTask outer, a.b.b.a_2 taskContext) {
      this.taskContext = taskContext;
   }

   @Override
   public ListenableFuture apply(Object input) {
      return this.wrapResult((com.google.common.base.af)input);
   }

   /**
    * aqD runs in the finally even when get() throws or its value is not a SearchApiHandle.
    */
   public ListenableFuture wrapResult(com.google.common.base.af handleSupplier) {
      taskContext.aqC();

      try {
         // A value that is not a SearchApiHandle throws ClassCastException here.
         ListenableFuture result = com.google.common.util.concurrent.Futures.bW((SearchApiHandle)handleSupplier.get());
         return result;
      } finally {
          taskContext.aqD();
      }
   }
}
