package com.google.android.apps.gsa.shared.speech;

/**
 * One hotword detection: the audio it was found in (with its sample rate), whether the DSP found
 * it, the detector's confidence and score, the speaker check, the phrase and how it was triggered.
 * Built with HotwordResultBuilder.
 */
public class HotwordResult implements RecognitionResult {
    public final byte[] audioBytes;
    public final int sampleRate;
    public final boolean fromDsp;
    public final float confidence;
    public final boolean speakerVerified;
    public final float speakerScore;
    public final String phrase;
    public final int triggerType;
    public final boolean rejected;
    public final float score;
    public final long timestamp;
    public final boolean verified;

    HotwordResult(HotwordResultBuilder b) {
        this.audioBytes = b.audioBytes;
        this.sampleRate = b.sampleRate;
        this.fromDsp = b.fromDsp;
        this.confidence = b.confidence;
        this.speakerVerified = b.speakerVerified;
        this.speakerScore = b.speakerScore;
        this.phrase = b.phrase;
        this.triggerType = b.triggerType;
        this.rejected = b.rejected;
        this.score = b.score;
        this.timestamp = b.timestamp;
        this.verified = b.verified;
    }

    @Override
    public String toString() {
        return "HotwordResult[phrase=" + phrase + ", confidence=" + confidence + ", score=" + score
                + ", speakerVerified=" + speakerVerified + ", fromDsp=" + fromDsp + ", triggerType=" + triggerType + "]";
    }
}
