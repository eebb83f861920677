/*
 * Final stage of StopCaptureTask. It receives the two-element list built there: a Produced
 * wrapping the first source's outcome, and a RecognitionResultSink. It logs when that outcome
 * failed and finishes the sink either way. The result is an already completed future of
 * ImmediateVoid.DONE, so a failure of the first source does not fail this stage.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.tasks2.FutureResults;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import dagger.producers.Produced;
import dagger.producers.monitoring.ProducerMonitor;

import java.util.List;

class StopCaptureCallback implements AsyncFunction {
   final StopCaptureTask owner;
   final ProducerMonitor context;

   StopCaptureCallback(StopCaptureTask owner, ProducerMonitor context) {
      this.owner = owner;
      this.context = context;
   }

   @Override
   public final ListenableFuture apply(Object input) {
      List results = (List)input;
      return this.handleResults(results);
   }

   public final ListenableFuture handleResults(List results) {
      this.context.methodStarting();

      try {
         // Index 0 holds the outcome of the capture stop, index 1 the result sink.
         Produced captureResult = (Produced)results.get(0);
         RecognitionResultSink sink = (RecognitionResultSink)results.get(1);
         // Because the first input arrives wrapped in Produced, its failure is checked here rather
         // than aborting allAsList.
         if(!FutureResults.isSuccessful(captureResult)) {
            Logger2.log("VoiceSearchSessionModul", "Got exception for producing StopAudioCapture");
         }

         sink.finish();
         return Futures.immediateFuture(ImmediateVoid.DONE);
      } finally {
         // This sits in finally so that methodFinished runs even if finish or the casts throw.
         this.context.methodFinished();
      }
   }
}
