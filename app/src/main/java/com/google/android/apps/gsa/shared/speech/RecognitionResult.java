package com.google.android.apps.gsa.shared.speech;

/** What ends a detection session with a result: a hotword found, or the final speech event. */
public interface RecognitionResult {
}
