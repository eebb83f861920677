/*
 * Holds the collaborators for text-to-speech playback and an integer state that tells stop() which
 * one is active. stop() treats state 1 as the playback queue, 2 as the TTS audio player and 3 as a
 * synthesizer plus the queue. 0 means idle, and stop() always returns the controller to it.
 * SpeakOnLoadCallback receives a loaded synthesizer, stores it on the controller and starts
 * speaking.
 */
package com.google.android.apps.gsa.search.core.tts;

import android.content.Context;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.voice.playback.PlaybackQueue;
import com.google.android.apps.gsa.shared.g.FutureSource;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.audio.TtsAudioPlayer;
import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.search.shared.actions.util.TtsRequest;
import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable;

public class TtsPlaybackController {
    public final FileStore fileAccess;
    public final GsaConfigFlags gsaConfigFlags;
    private final Context mContext;
    public final PlaybackQueue playbackQueue;
    /**
     * Public and assigned in this class only by the constructor and stop().
     */
    public int state;
    /**
     * Set by SpeakOnLoadCallback when a load succeeds. It may be null, even in state 3.
     */
    TtsSynthesizer synthesizer;
    public final FutureSource timer;
    public final TtsAudioPlayer ttsEngine;
    public final TaskRunnerUi uiRunner;

    public TtsPlaybackController(PlaybackQueue playbackQueue, TtsAudioPlayer ttsEngine, GsaConfigFlags gsaConfigFlags, FileStore fileAccess, Context context, TaskRunnerUi uiRunner, FutureSource timer) {
        this.playbackQueue = Preconditions.checkNotNull(playbackQueue);
        this.ttsEngine = Preconditions.checkNotNull(ttsEngine);
        this.gsaConfigFlags = gsaConfigFlags;
        this.fileAccess = fileAccess;
        this.mContext = context;
        this.uiRunner = uiRunner;
        this.timer = timer;
        this.state = 0;
    }

    /**
     * Does nothing when already idle; a state outside 1 to 3 is just reset to 0 without stopping
     * anything.
     */
    public final void stop() {
        if (this.state != 0) {
            switch (this.state) {
                case 1:
                    this.playbackQueue.stop();
                    break;
                case 2:
                    this.ttsEngine.stop();
                    break;
                case 3:
                    if (this.synthesizer != null) {
                        this.synthesizer.stop();
                    }
                    this.playbackQueue.stop();
                    break;
            }
            // The reset comes after the stop calls, so if one of them throws, the state keeps its
            // old value.
            this.state = 0;
        }
    }

    /**
     * Extra-dex load callback whose result must be a TtsSynthesizer, or the cast in onSuccess
     * throws.
     */
    public static class SpeakOnLoadCallback extends ExtraDexLoadCallback {
        final AudioState audioState;
        final NonUiRunnable onDone;
        final NonUiRunnable onStart;
        final TtsRequest request;
        final TtsPlaybackController controller;
        final String utterance;

        public SpeakOnLoadCallback(TtsPlaybackController controller, String name, TtsRequest request, String utterance, NonUiRunnable onStart, NonUiRunnable onDone, AudioState audioState) {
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
            this.controller.synthesizer = synthesizer;
            if (synthesizer != null) {
                synthesizer.speak(this.request, this.utterance, this.onStart, this.onDone, this.audioState.isAudioActive());
            }
        }
    }
}
