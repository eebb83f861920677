/*
 * Second stage of ProcessAudioTask: once the task's audio source yields a Decoder, apply wraps it
 * in a new DecoderEndpointListener and returns that listener as the stage's result.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.monitoring.ProducerMonitor;

class ProcessAudioCallback implements AsyncFunction {
   final ProcessAudioTask task;
   final ProducerMonitor context;

   ProcessAudioCallback(ProcessAudioTask task, ProducerMonitor context) {
      this.task = task;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      Decoder decoder = (Decoder)input;
      return this.process(decoder);
   }

   public final ListenableFuture process(Decoder decoder) {
      this.context.methodStarting();

      ListenableFuture result;
      try {
         Object callable = new DecoderEndpointListener(decoder);
         // immediateFuture returns a future that is already complete, so nothing further runs
         // asynchronously at this stage.
         result = Futures.immediateFuture(callable);
      } finally {
         // This sits in finally so that methodFinished pairs with methodStarting even when
         // building the listener throws.
         this.context.methodFinished();
      }

      return result;
   }
}
