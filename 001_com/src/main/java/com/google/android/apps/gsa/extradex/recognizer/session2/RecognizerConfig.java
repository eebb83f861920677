package com.google.android.apps.gsa.extradex.recognizer.session2;

import com.google.android.apps.gsa.extradex.recognizer.embedded.graph.pipeline.BaseRecognizerConfig;
import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.speech.recognition.session.KeyValueListener;
import com.google.android.apps.gsa.speech.recognition.session.RecognitionCallback;

/**
 * Adds no state of its own. EmbeddedRecognizerTask builds one per task with sample rate 16000 and
 * the query, connectivity context, callback and key-value listener it was given.
 */
public class RecognizerConfig extends BaseRecognizerConfig {
   public RecognizerConfig(Query query, ConnectivityContext connectivityContext, int sampleRate, RecognitionCallback callback, KeyValueListener keyValueListener) {
      super(query, connectivityContext, sampleRate, callback, keyValueListener);
   }
}
