/*
 * Callers or subclasses such as DetectionResultBuilder set these public fields directly, and then
 * build copies them into a HotwordResult.
 */
package com.google.android.apps.gsa.shared.speech;

/** Collects the fields of a HotwordResult. */
public class HotwordResultBuilder {
    public byte[] audioBytes;
    public int sampleRate;
    public boolean fromDsp;
    public float confidence;
    public boolean speakerVerified;
    public float speakerScore;
    public String phrase;
    public int triggerType;
    public boolean rejected;
    public float score;
    public long timestamp;
    public boolean verified;

    /**
     * Passes the audio array on as it is, not a copy.
     */
    public HotwordResult build() {
        return new HotwordResult(this);
    }
}
