package com.google.android.apps.gsa.search.core.tts;

import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

/**
 * Receives the loaded synthesizer and starts speaking the request with it.
 */
public class TtsPlaybackController$1 extends ExtraDexLoadCallback {
    final AudioState audioState;
    final NonUiRunnable onDone;
    final NonUiRunnable onStart;
    final TtsRequest request;
    final TtsPlaybackController controller;
    final String utterance;

    public TtsPlaybackController$1(TtsPlaybackController controller, String name, TtsRequest request, String utterance, NonUiRunnable onStart, NonUiRunnable onDone, AudioState audioState) {
        super(name);
        this.controller = controller;
        this.request = request;
        this.utterance = utterance;
        this.onStart = onStart;
        this.onDone = onDone;
        this.audioState = audioState;
    }

    @Override
    public void onSuccess(Object result) {
        TtsSynthesizer synthesizer = (TtsSynthesizer) result;
        // Stored before the null check, so the controller's stop() sees the latest result, even a
        // null one.
        this.controller.synthesizer = synthesizer;
        if (synthesizer != null) {
            // Audio activity is read when the load completes, not when this callback was created.
            synthesizer.speak(this.request, this.utterance, this.onStart, this.onDone, this.audioState.isAudioActive());
        }
    }
}
