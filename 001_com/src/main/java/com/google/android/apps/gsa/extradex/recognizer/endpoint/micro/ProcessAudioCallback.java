package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dependency.async.monitoring.TaskContext;

/**
 * Turns the Decoder delivered by the audio source into a DecoderCallable. The cast throws
 * ClassCastException if the upstream value is not a Decoder.
 */
class ProcessAudioCallback implements AsyncFunction {
   final ProcessAudioTask task;
   final TaskContext context;

   ProcessAudioCallback(ProcessAudioTask task, TaskContext context) {
      this.task = task;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      Decoder decoder = (Decoder)input;
      return this.process(decoder);
   }

   public final ListenableFuture process(Decoder decoder) {
      this.context.taskStarting();

      ListenableFuture result;
      try {
         Object callable = new DecoderCallable(decoder);
         result = Futures.bW(callable);
      } finally {
         // Sits in finally so the context sees taskFinished even when building the callable
         // throws.
         this.context.taskFinished();
      }

      return result;
   }
}
