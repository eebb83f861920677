package com.google.android.apps.gsa.search.core.state;

import com.google.android.apps.gsa.search.shared.media.PlaybackStatus;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import dagger.Lazy;

/**
 * The audio state: whether the microphone records, whether audio plays and how (ducked, muted,
 * over Bluetooth), whether audio focus is held, and what a media app was playing. Its event flag
 * is 64.
 */
public class AudioState extends State {
    /** The hotsound detector has not been set up yet. */
    public static final int HOTSOUND_DETECTOR_UNSET = 1004;

    public boolean active;
    public boolean recording;
    public boolean audioBlocked;
    public boolean isDucked;
    public boolean isMuted;
    public boolean bluetoothRoute;
    public boolean routeLost;
    public boolean focusHeld;
    public boolean locationNeeded;
    public boolean accessibilityActive;
    public boolean discreetVoiceRequested;
    public boolean speechLevelDirty;
    public boolean tracksPending;
    public boolean tracksPendingPublished;
    public int hotsoundDetectorState = HOTSOUND_DETECTOR_UNSET;
    public PlaybackStatus playbackStatus;

    public AudioState(Lazy stateBus) {
        super(stateBus, 64L);
    }

    /** Audio is in use: recording, or playing with focus held. */
    public final boolean isActive() {
        return this.active || this.recording;
    }

    public final boolean isAudioActive() {
        return isActive() && !this.audioBlocked;
    }

    public final boolean isRecording() {
        return this.recording;
    }

    public final boolean isListening() {
        return this.recording && !this.audioBlocked;
    }

    /** True when audio is routed over Bluetooth. */
    public final boolean getAudioRoute() {
        return this.bluetoothRoute;
    }

    public final boolean getPlaybackStream() {
        return this.bluetoothRoute;
    }

    public final boolean getRequestContext() {
        return this.bluetoothRoute;
    }

    public final PlaybackStatus getPlaybackStatus() {
        return this.playbackStatus;
    }

    public final boolean needsLocation() {
        return this.locationNeeded || this.recording;
    }

    /** Audio focus is held while nothing records or plays any more. */
    public final boolean shouldReleaseFocus() {
        return this.focusHeld && !isActive();
    }

    /** Sets whether the microphone records; notifies only on a change. */
    public final void setRecording(boolean recording) {
        if (this.recording != recording) {
            this.recording = recording;
            this.speechLevelDirty = true;
            notifyChanged();
        }
    }

    @Override
    protected void onStateChanged(StateEvent event) {
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("AudioState");
        dumper.forKey("recording").dumpValue(Boolean.valueOf(this.recording));
        dumper.forKey("active").dumpValue(Boolean.valueOf(this.active));
        dumper.forKey("blocked").dumpValue(Boolean.valueOf(this.audioBlocked));
    }
}
