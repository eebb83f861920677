package com.google.android.apps.gsa.speech.microdetection;

import android.text.TextUtils;

import java.util.Objects;

/**
 * The hotword model of the active speaker: where its file is, whether it is enabled, whether it
 * verifies the speaker, and the phrase that the user is prompted to say. UNKNOWN stands until a
 * model has been looked up.
 */
public class DetectionModelInfo {
    public static final int STATUS_UNKNOWN = 0;
    public static final int STATUS_READY = 1;
    public static final int STATUS_DISABLED = 2;

    public static final DetectionModelInfo UNKNOWN = new DetectionModelInfo(STATUS_UNKNOWN, null, false, "");

    public final int status;
    public final String modelPath;
    public final boolean speakerIdEnabled;
    private final String prompt;

    public DetectionModelInfo(int status, String modelPath, boolean speakerIdEnabled, String prompt) {
        this.status = status;
        this.modelPath = modelPath;
        this.speakerIdEnabled = speakerIdEnabled;
        this.prompt = prompt == null ? "" : prompt;
    }

    public final boolean isDisabled() {
        return this.status == STATUS_DISABLED;
    }

    public final boolean isReady() {
        return this.status == STATUS_READY;
    }

    /** A ready model with a file to load. */
    public final boolean isUsable() {
        return isReady() && !TextUtils.isEmpty(this.modelPath);
    }

    public final String getPrompt() {
        return this.prompt;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DetectionModelInfo)) {
            return false;
        }
        DetectionModelInfo that = (DetectionModelInfo) other;
        return this.status == that.status && this.speakerIdEnabled == that.speakerIdEnabled && Objects.equals(this.modelPath, that.modelPath) && this.prompt.equals(that.prompt);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.status, this.modelPath, this.speakerIdEnabled, this.prompt);
    }

    @Override
    public String toString() {
        return "DetectionModelInfo[status=" + this.status + ", path=" + this.modelPath + ", speakerId=" + this.speakerIdEnabled + "]";
    }
}
