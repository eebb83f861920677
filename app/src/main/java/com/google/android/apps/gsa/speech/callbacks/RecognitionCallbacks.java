package com.google.android.apps.gsa.speech.callbacks;

/** What the stages of a session may ask of the recognizer that runs it. */
public interface RecognitionCallbacks {
    void seekTo(long ms);

    void stopFromCallback();

    void cancelFromCallback();

    void endFromCallback();
}
