/*
 * Dagger producer that waits for three upstream values and then yields the future of one of two
 * further producers. compute combines the first, second and third suppliers with allAsList, so the
 * result fails if any of them fails. The list goes to SelectSourceFunction on the supplied
 * executor. The third value is read as GsaConfigFlags, and its flag 810 chooses between
 * enabledSupplier and disabledSupplier. Only the chosen supplier is requested.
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

public final class WebViewSelectTripleFutureTask extends AbstractProducer {
   private final Producer thirdSupplier;
   private final Producer firstSupplier;
   private final Provider contextProvider;
   private final Producer secondSupplier;
   private final Provider executorSupplier;
   final Producer disabledSupplier;
   final Producer enabledSupplier;

   public WebViewSelectTripleFutureTask(
           Provider executorSupplier,
           Provider contextProvider,
           Producer firstSupplier,
           Producer secondSupplier,
           Producer enabledSupplier,
           Producer disabledSupplier,
           Producer thirdSupplier) {
      super(contextProvider, ProducerToken.create(WebViewSelectTripleFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.secondSupplier = secondSupplier;
      this.enabledSupplier = enabledSupplier;
      this.disabledSupplier = disabledSupplier;
      this.thirdSupplier = thirdSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // Indices 0, 1 and 2 of the combined list follow the first, second and third suppliers, so
      // the flags sit at index 2. All three suppliers are requested on every compute call.
      return com.google.common.util.concurrent.Futures.transformAsync(com.google.common.util.concurrent.Futures.allAsList(this.firstSupplier.get(), this.secondSupplier.get(),this.thirdSupplier.get()), new SelectSourceFunction(this, taskContext), (Executor)this.executorSupplier.get());
   }

  /**
   * Makes the same choice as the two-input variant, except that the flags come from the third
   * value.
   */
  static class SelectSourceFunction implements AsyncFunction {
     final WebViewSelectTripleFutureTask outer;
     final ProducerMonitor taskContext;

     SelectSourceFunction(WebViewSelectTripleFutureTask outer, ProducerMonitor taskContext) {
        this.outer = outer;
        this.taskContext = taskContext;
     }

     @Override
     public ListenableFuture apply(Object input) {
        // A non-List input throws ClassCastException before methodStarting runs, so the monitor
        // receives no calls.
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
           // Both candidates are read from the outer task, but only one of them is asked for a
           // future below.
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
}
