/*
 * Recognizer session arguments that add a RecognizerCallback to what RecognizerSessionArgs keeps.
 * The query, connectivity context, mode, speech event listener and capture listener go to the
 * superclass. The callback stays in a package-private final field, which AudioSourceFactory reads
 * directly.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch;

import com.google.android.apps.gsa.extradex.recognizer.pipeline.RecognizerSessionArgs;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.AudioEventListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;

public class QuerySession extends RecognizerSessionArgs {
   final RecognizerCallback listener;

   public QuerySession(Query query, ConnectivityContext context, int mode, SpeechEventListener speechEventListener, RecognizerCallback listener, AudioEventListener captureListener) {
      super(query, context, mode, speechEventListener, captureListener);
      this.listener = listener;
   }
}
