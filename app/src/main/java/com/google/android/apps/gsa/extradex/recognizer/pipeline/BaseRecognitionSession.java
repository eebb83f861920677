/*
 * Base SpeechRecognizerSession that routes stop and cancel requests into the shared ActionFutures
 * and leaves the actual start to subclasses through startRecognition. Each of the three session
 * methods first calls ThreadChecks.checkThread. cancel completes startFuture with the
 * CancelSignal. Once startFuture is done, stopListening only logs instead of completing
 * stopFuture.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.ThreadChecks;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.recognition.session.ActionFutures;
import com.google.android.apps.gsa.speech.recognition.session.SpeechRecognizerSession;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.tasks2.ImmediateVoid;
import com.google.common.util.concurrent.ListenableFuture;

public abstract class BaseRecognitionSession implements SpeechRecognizerSession {
   public final ActionFutures pending = new ActionFutures();
   public final TaskRunner taskRunner;
   public final Query query;

   public BaseRecognitionSession(TaskRunner taskRunner, Query query) {
      this.taskRunner = taskRunner;
      this.query = query;
   }

   @Override
   public final void stopListening() {
      ThreadChecks.checkThread();
      // A done startFuture, as after cancel, means stop is no longer signalled, and stopFuture
      // stays unset.
      if(this.pending.startFuture.isDone()) {
         Logger2.log("SpeechieVoiceSearch", "stopListening called after cancel.");
      } else {
         this.pending.stopFuture.set(ImmediateVoid.DONE);
      }
   }

   @Override
   public final void cancel(CancelSignal signal) {
      ThreadChecks.checkThread();
      // The CancelSignal itself becomes startFuture's value, so listeners on that future can see
      // which signal ended the session.
      this.pending.startFuture.set(signal);
   }

   @Override
   public final ListenableFuture startListening() {
      ThreadChecks.checkThread();
      return this.startRecognition();
   }

   protected abstract ListenableFuture startRecognition();
}
