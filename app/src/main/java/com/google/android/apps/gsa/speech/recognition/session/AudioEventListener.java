/*
 * Callback contract for a recognition session: notices when recognition starts, stops and
 * finishes, a recognized Query with its ObservableUiTask, a RecognizeException on failure, and raw
 * audio bytes.
 */
package com.google.android.apps.gsa.speech.recognition.session;

import com.google.android.apps.gsa.search.core.http.ObservableUiTask;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;

public interface AudioEventListener {
   void onRecognitionStarted();

   void onRecognitionStopped();

   void onRecognitionFinished();

   void onQuery(Query query, ObservableUiTask task);

   void onException(RecognizeException exception);

   void onAudio(byte[] audio);
}
