/*
 * Contract for a speech synthesizer: speak a request and utterance with start and done callbacks
 * and an audio-active flag, and stop.
 */
package com.google.android.apps.gsa.search.core.tts;

import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

public interface TtsSynthesizer {
    void speak(TtsRequest ttsRequest, String utterance, NonUiRunnable onStart, NonUiRunnable onDone, boolean audioActive);

    void stop();
}
