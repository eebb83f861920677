package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.bc;

import dependency.async.monitoring.TaskContext;

class PassThroughCallback implements AsyncFunction {
   final PassThroughTask task;
   final TaskContext context;

   PassThroughCallback(PassThroughTask task, TaskContext context) {
      this.task = task;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      // The cast throws ClassCastException if the source's value is not a bc.
      bc future = (bc)input;
      return this.forward(future);
   }

   // Returns the incoming future unchanged.
   public final ListenableFuture forward(bc future) {
      // No work happens between the two calls, but the context still sees one start/finish pair
      // per invocation.
      this.context.taskStarting();
      this.context.taskFinished();
      return future;
   }
}
