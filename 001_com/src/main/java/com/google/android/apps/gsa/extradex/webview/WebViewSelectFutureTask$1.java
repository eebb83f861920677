package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.Producer;
import dagger.producers.monitoring.ProducerMonitor;

class WebViewSelectFutureTask$1 implements AsyncFunction {
   final WebViewSelectFutureTask outer;
   final ProducerMonitor taskContext;

   WebViewSelectFutureTask$1(WebViewSelectFutureTask outer, ProducerMonitor taskContext) {
      this.outer = outer;
      this.taskContext = taskContext;
   }

   @Override
   public ListenableFuture apply(Object input) {
      List list = (List)input;
      return this.selectSource(list);
   }

   /**
    * Picks one of two sources by flag 810; methodFinished runs in the finally even if the cast or the chosen
    * supplier throws.
    */
   public ListenableFuture selectSource(List list) {
      taskContext.methodStarting();

      try {
         // The first input is only awaited, its value is not used.
         list.get(0);
         Producer enabled = this.outer.enabledSupplier;
         Producer disabled = this.outer.disabledSupplier;
         // Only the chosen supplier's get() is called, so the other source is never requested. A
         // list shorter than two throws IndexOutOfBoundsException.
         ListenableFuture result = ((GsaConfigFlags)list.get(1)).getBoolean(810) ? enabled.get() : disabled.get();
         return result;
      } finally {
          taskContext.methodFinished();
      }

   }
}
