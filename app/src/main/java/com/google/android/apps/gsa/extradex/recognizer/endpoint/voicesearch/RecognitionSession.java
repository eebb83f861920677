/*
 * Interface for a session whose startRecognition returns a future for the recognition it begins.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch;

import com.google.common.util.concurrent.ListenableFuture;

public interface RecognitionSession {
   ListenableFuture startRecognition();
}
