/*
 * Opens an audio source from an audio control for the given request parameters, passing one shared
 * listener that ignores the session-end callback, so callers need not supply a listener of their
 * own.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint;

import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.listener.LifecycleListener;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

public class AudioSourceHelper {
    /**
     * A single instance is shared by every call because it has no state.
     */
    private static final LifecycleListener noOpCallback = new NoOpLifecycleListener();

    static AudioSource openAudioStream(AudioControl factory, RecognitionRequestParams params) {
        return factory.createAudioSource(params, noOpCallback);
    }
}
