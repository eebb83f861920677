package com.google.android.apps.gsa.speech.microdetection.adapter;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;

/**
 * Adapts the hotword detection to the account's opt-in statuses: speaker identification may only
 * stay on while the account keeps its audio history.
 */
public class DetectionAdapter {
    private final AudioSessionConfig audioSessionConfig;

    public DetectionAdapter(AudioSessionConfig audioSessionConfig) {
        this.audioSessionConfig = audioSessionConfig;
    }

    /** Turns speaker identification off when audio history is off; otherwise leaves it. */
    public void onAudioHistoryStatus(boolean audioHistoryEnabled) {
        if (!audioHistoryEnabled) {
            this.audioSessionConfig.setSpeakerEnabled(false);
        }
    }
}
