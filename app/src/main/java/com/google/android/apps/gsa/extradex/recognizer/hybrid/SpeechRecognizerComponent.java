/*
 * Names the recognizer component type; it adds no members beyond RecognitionSession.
 */
package com.google.android.apps.gsa.extradex.recognizer.hybrid;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.RecognitionSession;

interface SpeechRecognizerComponent extends RecognitionSession {
}
