package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.util.concurrent.FutureCombiners;
import com.google.common.collect.ac;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import dependency.async.monitoring.TaskContext;

class ResultCallback implements AsyncFunction {
   final ResultTask task;
   final TaskContext context;

   ResultCallback(ResultTask task, TaskContext context) {
      this.task = task;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      RecognitionResultSink sink = (RecognitionResultSink)input;
      return this.deliver(sink);
   }

   /**
    * sourceProvider.get() is called here, so its future is requested only once the sink exists.
    * The source comes first and the sink's pendingResult second.
    */
   public final ListenableFuture deliver(RecognitionResultSink sink) {
      this.context.taskStarting();

      ListenableFuture result;
      try {
         result = FutureCombiners.combine(ac.A(this.task.sourceProvider.get(), sink.pendingResult));
      } finally {
         // In finally so taskFinished is reported even if fetching the source future throws.
         this.context.taskFinished();
      }

      return result;
   }
}
