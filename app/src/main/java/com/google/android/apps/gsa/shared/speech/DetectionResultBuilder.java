package com.google.android.apps.gsa.shared.speech;

import java.util.Arrays;

/**
 * Collects a hotword detection under the names the detectors use: the audio (of which the first
 * audioLength bytes count), whether the result is partial or valid, the score, the model, the
 * detection mode (1 enrollment, 2 verification, 3 with the audio after the hotword) and the
 * speaker check with the levels it was graded by.
 */
public class DetectionResultBuilder extends HotwordResultBuilder {
    public byte[] audio;
    public int audioLength;
    public boolean partial;
    public boolean valid;
    public String modelId;
    public int mode;
    public boolean speakerDetected;
    public float startScore;
    public float endScore;

    @Override
    public HotwordResult build() {
        if (audio != null) {
            audioBytes = (audioLength > 0 && audioLength < audio.length) ? Arrays.copyOf(audio, audioLength) : audio;
        }
        speakerVerified = speakerDetected;
        verified = valid && !partial;
        rejected = !valid;
        triggerType = mode;
        if (phrase == null) {
            phrase = modelId;
        }
        confidence = score;
        return new HotwordResult(this);
    }
}
