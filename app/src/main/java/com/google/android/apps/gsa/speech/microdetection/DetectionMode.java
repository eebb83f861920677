package com.google.android.apps.gsa.speech.microdetection;

/**
 * What the micro detector listens for: nothing, the hotword, speech (Magic Mic), music or media.
 * Each update method switches to its mode and tells whether the mode changed; reset forgets the
 * mode, so that the next update reports a change and the detector is restarted.
 */
public class DetectionMode {
    public static final int TYPE_UNSET = -1;
    public static final int TYPE_DISABLED = 0;
    public static final int TYPE_HOTWORD = 1;
    public static final int TYPE_SPEECH = 2;
    public static final int TYPE_MUSIC = 3;
    public static final int TYPE_MEDIA = 4;

    private int type;

    public DetectionMode() {
        this.type = TYPE_UNSET;
    }

    public DetectionMode(DetectionMode other) {
        this.type = other.type;
    }

    public final void reset() {
        this.type = TYPE_UNSET;
    }

    private boolean switchTo(int newType) {
        boolean changed = this.type != newType;
        this.type = newType;
        return changed;
    }

    public final boolean updateForDisabled() {
        return switchTo(TYPE_DISABLED);
    }

    public final boolean updateForHotword() {
        return switchTo(TYPE_HOTWORD);
    }

    public final boolean updateForSpeechDetection() {
        return switchTo(TYPE_SPEECH);
    }

    public final boolean updateForMusicDetection() {
        return switchTo(TYPE_MUSIC);
    }

    public final boolean updateForMediaDetection() {
        return switchTo(TYPE_MEDIA);
    }

    /** An unset mode counts as disabled: nothing listens until an update picks a mode. */
    public final boolean isDisabled() {
        return this.type == TYPE_DISABLED || this.type == TYPE_UNSET;
    }

    public final boolean isSpeechMode() {
        return this.type == TYPE_SPEECH;
    }

    /** Magic Mic is the speech detection mode that the user opts into. */
    public final boolean isMagicMic() {
        return this.type == TYPE_SPEECH;
    }

    public final int getDetectionType() {
        return this.type;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof DetectionMode && ((DetectionMode) other).type == this.type;
    }

    @Override
    public int hashCode() {
        return this.type;
    }

    @Override
    public String toString() {
        switch (this.type) {
            case TYPE_DISABLED:
                return "DISABLED";
            case TYPE_HOTWORD:
                return "HOTWORD";
            case TYPE_SPEECH:
                return "SPEECH";
            case TYPE_MUSIC:
                return "MUSIC";
            case TYPE_MEDIA:
                return "MEDIA";
            default:
                return "UNSET";
        }
    }
}
