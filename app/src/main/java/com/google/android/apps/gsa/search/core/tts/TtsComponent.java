package com.google.android.apps.gsa.search.core.tts;

import javax.inject.Provider;

/**
 * What the TTS worker speaks through, as the search service hands it out: the audio router, the
 * playback controller and the audio player, each provided.
 */
public class TtsComponent {
    private final Provider audioRouter;
    private final Provider ttsPlaybackController;
    private final Provider ttsAudioPlayer;

    public TtsComponent(Provider audioRouter, Provider ttsPlaybackController, Provider ttsAudioPlayer) {
        this.audioRouter = audioRouter;
        this.ttsPlaybackController = ttsPlaybackController;
        this.ttsAudioPlayer = ttsAudioPlayer;
    }

    public Provider audioRouter() {
        return audioRouter;
    }

    public Provider ttsPlaybackController() {
        return ttsPlaybackController;
    }

    public Provider ttsAudioPlayer() {
        return ttsAudioPlayer;
    }
}
