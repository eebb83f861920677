package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

class WebViewFutureTask$1 implements AsyncFunction {
   final a.b.b.a_2 taskContext;

   WebViewFutureTask$1(WebViewFutureTask outer, a.b.b.a_2 taskContext) {
      this.taskContext = taskContext;
   }

   @Override
   public ListenableFuture apply(Object input) {
      // A non-WebViewController input throws ClassCastException here, before aqC is reached.
      WebViewController webViewController = (WebViewController)input;
      return this.fetchFuture(webViewController);
   }

   /**
    * aqC and aqD bracket getFuture; the finally runs aqD even when getFuture throws, so the two
    * calls stay paired.
    */
   public ListenableFuture fetchFuture(WebViewController webViewController) {
      taskContext.aqC();

      try {
         return webViewController.getFuture();
      } finally {
          taskContext.aqD();
      }
   }
}
