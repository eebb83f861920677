package com.google.android.apps.gsa.search.shared.media;

/**
 * What a media app is playing when a search starts: its package, its playback state (the
 * android.media.session.PlaybackState values), and the position and duration in milliseconds.
 */
public class PlaybackStatus {
    public final String packageName;
    public final int playbackState;
    public final long position;
    public final long duration;

    public PlaybackStatus(String packageName, int playbackState, long position, long duration) {
        this.packageName = packageName;
        this.playbackState = playbackState;
        this.position = position;
        this.duration = duration;
    }

    @Override
    public String toString() {
        return "PlaybackStatus(" + this.packageName + ", state=" + this.playbackState + ", " + this.position + "/" + this.duration + ")";
    }
}
