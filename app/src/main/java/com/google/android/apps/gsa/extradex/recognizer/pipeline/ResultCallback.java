/*
 * Second stage of ResultTask: once the task's producer yields a RecognitionResultSink, the
 * callback combines two futures through FutureCombiners.combine. These are the future from the
 * task's sourceProvider and the sink's pendingResult, and the combined future is returned.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.shared.util.concurrent.FutureCombiners;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.monitoring.ProducerMonitor;

class ResultCallback implements AsyncFunction {
   final ResultTask task;
   final ProducerMonitor context;

   ResultCallback(ResultTask task, ProducerMonitor context) {
      this.task = task;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      RecognitionResultSink sink = (RecognitionResultSink)input;
      return this.deliver(sink);
   }

   public final ListenableFuture deliver(RecognitionResultSink sink) {
      this.context.methodStarting();

      ListenableFuture result;
      try {
         // sourceProvider is read through the task reference here, after the sink is available, so
         // that producer is requested only when this stage runs.
         result = FutureCombiners.combine(ImmutableList.of(this.task.sourceProvider.get(), sink.pendingResult));
      } finally {
         this.context.methodFinished();
      }

      return result;
   }
}
