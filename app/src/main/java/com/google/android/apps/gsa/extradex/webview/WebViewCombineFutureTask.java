/*
 * Combines three asynchronously produced inputs and, once all of them complete, submits an update
 * task to a background executor. compute joins the three futures with allAsList, so a failure in
 * any input fails the result without running the function. UpdateResultFunction then runs on the
 * executor from executorSupplier, builds the task from the listener and request in the list, and
 * submits it. The returned future completes when the submitted task completes.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import com.google.common.util.concurrent.ListeningExecutorService;
import java.util.List;
import java.util.concurrent.Executor;
import javax.inject.Provider;
import dagger.producers.Producer;
import dagger.producers.internal.AbstractProducer;
import dagger.producers.monitoring.ProducerMonitor;
import dagger.producers.monitoring.ProducerToken;

public final class WebViewCombineFutureTask extends AbstractProducer {
   private final Producer thirdSupplier;
   /**
    * Supplies the executor that runs UpdateResultFunction; it is fetched again on each compute
    * call rather than cached.
    */
   private final Provider executorSupplier;
   private final Provider contextProvider;
   private final Producer secondSupplier;
   private final Producer firstSupplier;

   public WebViewCombineFutureTask(
           Provider executorSupplier,
           Provider contextProvider,
           Producer firstSupplier,
           Producer secondSupplier,
           Producer thirdSupplier) {
      // The token created from this class identifies this producer in monitoring. The same
      // contextProvider is also kept in a field.
      super(contextProvider, ProducerToken.create(WebViewCombineFutureTask.class));
      this.executorSupplier = executorSupplier;
      this.contextProvider = contextProvider;
      this.firstSupplier = firstSupplier;
      this.secondSupplier = secondSupplier;
      this.thirdSupplier = thirdSupplier;
   }

   @Override
   protected final ListenableFuture compute(ProducerMonitor taskContext) {
      // The function reads the list by position: element 0 as WebViewStateListener, 1 as
      // SearchRequest, 2 as the background ListeningExecutorService. Reordering these suppliers breaks those casts.
      return com.google.common.util.concurrent.Futures.transformAsync(com.google.common.util.concurrent.Futures.allAsList(this.firstSupplier.get(),this.secondSupplier.get(), this.thirdSupplier.get()), new UpdateResultFunction(this, taskContext), (Executor)this.executorSupplier.get());
   }

  /**
   * The outer instance is not stored; only the monitor is kept. compute creates a fresh instance
   * for each call.
   */
  static class UpdateResultFunction implements AsyncFunction {
     final ProducerMonitor taskContext;

     UpdateResultFunction(WebViewCombineFutureTask outer, ProducerMonitor taskContext) {

        this.taskContext = taskContext;
     }

     @Override
     public ListenableFuture apply(Object input) {
        return this.queryWithState((List)input);
     }

     /**
      * methodFinished runs in the finally even when a cast fails or submit throws.
      */
     public ListenableFuture queryWithState(List list) {
        // This call sits before the try, so if it throws, methodFinished is not called.
        taskContext.methodStarting();

        try {
           // The future handed back is the one submit returns, so nothing here waits for the state
           // task.
           ListenableFuture result = ((ListeningExecutorService)list.get(2)).submit(new WebViewTasks.UpdateResultTask((WebViewStateListener)list.get(0), (SearchRequest)list.get(1)));
           return result;
        } finally {
            taskContext.methodFinished();
        }
     }
  }
}
