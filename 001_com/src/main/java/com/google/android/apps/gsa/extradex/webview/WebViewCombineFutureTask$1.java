package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.core.http.SearchRequest;
import com.google.android.apps.gsa.search.core.state.WebViewStateListener;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import dagger.producers.monitoring.ProducerMonitor;

class WebViewCombineFutureTask$1 implements AsyncFunction {
   final ProducerMonitor taskContext;

   WebViewCombineFutureTask$1(WebViewCombineFutureTask outer, ProducerMonitor taskContext) {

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
