/*
 * Package-local subtype of RecognizerSessionArgs that takes the session inputs: query,
 * connectivity context, sample rate and both listeners.
 */
package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerSessionArgs;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

public class RecognizerConfig extends RecognizerSessionArgs {
   public RecognizerConfig(Query query, ConnectivityContext connectivityContext, int sampleRate, SpeechEventListener callback, AudioEventListener keyValueListener) {
      // Forwards every argument unchanged to RecognizerSessionArgs; EmbeddedRecognizerTask passes
      // 16000 as the sample rate.
      super(query, connectivityContext, sampleRate, callback, keyValueListener);
   }
}
