package com.google.android.apps.gsa.shared.speech;

/** What a detector found in the audio: the kind of detection (4 for a hotword) and its result. */
public class DetectionResultImpl extends DetectionResult {
    public final int type;
    public final HotwordResult result;

    public DetectionResultImpl(int type, HotwordResult result) {
        this.type = type;
        this.result = result;
    }
}
