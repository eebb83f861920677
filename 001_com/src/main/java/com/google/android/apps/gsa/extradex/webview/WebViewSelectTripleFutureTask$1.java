package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.Producer;
import dagger.producers.monitoring.ProducerMonitor;

class WebViewSelectTripleFutureTask$1 implements AsyncFunction {
   final WebViewSelectTripleFutureTask outer;
   final ProducerMonitor taskContext;

   WebViewSelectTripleFutureTask$1(WebViewSelectTripleFutureTask outer, ProducerMonitor taskContext) {
      this.outer = outer;
      this.taskContext = taskContext;
   }

   @Override
   public ListenableFuture apply(Object input) {
      return this.selectSource((List)input);
   }

   /**
    * Picks one of two sources by flag 810; methodFinished runs in the finally even if the cast or the chosen
    * supplier throws.
    */
   public ListenableFuture selectSource(List list) {

      taskContext.methodStarting();

      try {
         // The first two inputs are only awaited, their values are not used.
         list.get(0);
         list.get(1);
         Producer enabled = this.outer.enabledSupplier;
         Producer disabled = this.outer.disabledSupplier;
         // Only the chosen supplier's get() is called. A list shorter than three throws
         // IndexOutOfBoundsException.
         ListenableFuture result = ((GsaConfigFlags)list.get(2)).getBoolean(810) ? enabled.get() : disabled.get();
         return result;

      } finally {
          taskContext.methodFinished();
      }

   }
}
