package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.webview.WebViewController;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import dagger.producers.monitoring.ProducerMonitor;

class WebViewFutureTask$1 implements AsyncFunction {
   final ProducerMonitor taskContext;

   WebViewFutureTask$1(WebViewFutureTask outer, ProducerMonitor taskContext) {
      this.taskContext = taskContext;
   }

   @Override
   public ListenableFuture apply(Object input) {
      // A non-WebViewController input throws ClassCastException here, before methodStarting is reached.
      WebViewController webViewController = (WebViewController)input;
      return this.fetchFuture(webViewController);
   }

   /**
    * methodStarting and methodFinished bracket getFuture; the finally runs methodFinished even when getFuture throws, so the two
    * calls stay paired.
    */
   public ListenableFuture fetchFuture(WebViewController webViewController) {
      taskContext.methodStarting();

      try {
         return webViewController.getFuture();
      } finally {
          taskContext.methodFinished();
      }
   }
}
