/*
 * Packages the delivery of a final speech result as a Callable. Running it stores the result on
 * the forwarding callback, then signals the callback to close.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.ForwardingRecognizerCallback;
import com.google.android.apps.gsa.shared.speech.data.SpeechResult;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.common.base.Optional;

import java.util.concurrent.Callable;

final class ComponentModuleCallable2 implements Callable {
   final ForwardingRecognizerCallback forwardingCallback;
   final Optional supplier;
   final RecognitionSession callback;

   ComponentModuleCallable2(ForwardingRecognizerCallback forwardingCallback, Optional supplier, RecognitionSession callback) {
      this.forwardingCallback = forwardingCallback;
      this.supplier = supplier;
      this.callback = callback;
   }

   @Override
   public final Object call() {
      // Guava's Optional.get throws if the Optional is absent, so a value must be present before
      // this runs. The value must also be a SpeechResult, or the cast fails.
      this.forwardingCallback.setSpeechResult((SpeechResult) this.supplier.get());
      // CLOSE is sent only after the result is stored, so the forwarding callback already holds
      // the result when the session callback is told to close.
      this.callback.onResult(CancelSignal.CLOSE);
      return this.callback;
   }
}
