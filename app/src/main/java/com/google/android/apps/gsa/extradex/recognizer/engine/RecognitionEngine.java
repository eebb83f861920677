package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.callback.RecognitionCallback;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/**
 * One recognition engine of a session: the embedded recognizer, the network recognizer, the
 * hotword detector or the music detector. The session may wrap it in a proxy that runs every call
 * on the engine's own executor.
 */
public interface RecognitionEngine {
    /** Starts recognizing the audio of audioSource for request, reporting to callback. */
    void startRecognition(AudioSource audioSource, RecognitionCallback callback, RecognitionRequest request);

    /** Stops the running recognition, if any, and releases what it holds. */
    void close(boolean isEarcon);
}
