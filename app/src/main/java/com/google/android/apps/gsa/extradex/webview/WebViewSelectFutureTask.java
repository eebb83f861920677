/*
 * Dagger producer that waits for two upstream values and then yields the future of one of two
 * further producers. compute combines firstSupplier and secondSupplier with allAsList, so the
 * result fails if either of them fails. The combined list goes, in that order, to
 * SelectSourceFunction on the supplied executor. The second value is read as GsaConfigFlags, and
 * its flag 810 chooses between enabledSupplier and disabledSupplier.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewSelectFutureTask extends AbstractProducer {
   final Producer disabledSupplier;
   private final Producer firstSupplier;
   final Producer enabledSupplier;
   private final Producer secondSupplier;
   private final Provider contextProvider;
   private final Provider executorSupplier;

   public WebViewSelectFutureTask(
           Provider executorSupplier,
           Provider contextProvider,
           Producer firstSupplier,
           Producer enabledSupplier,
           Producer disabledSupplier,
           Producer secondSupplier) {
      super(contextProvider, ProducerToken.create(WebViewSelectFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.enabledSupplier = enabledSupplier;
      this.disabledSupplier = disabledSupplier;
      this.secondSupplier = secondSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // allAsList keeps argument order, so index 0 holds the first supplier's value and index 1
      // holds the flags. Both suppliers are requested on every compute call.
      return com.google.common.util.concurrent.Futures.transformAsync(com.google.common.util.concurrent.Futures.allAsList(this.firstSupplier.get(),this.secondSupplier.get()), new SelectSourceFunction(this, taskContext), (Executor)this.executorSupplier.get());
   }

  /**
   * Carries the task, for its two candidate suppliers, and the monitor passed to compute.
   */
  static class SelectSourceFunction implements AsyncFunction {
     final WebViewSelectFutureTask outer;
     final ProducerMonitor taskContext;

     SelectSourceFunction(WebViewSelectFutureTask outer, ProducerMonitor taskContext) {
        this.outer = outer;
        this.taskContext = taskContext;
     }

     @Override
     public ListenableFuture apply(Object input) {
        // A non-List input throws ClassCastException before the monitor is told the method
        // started.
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
}
