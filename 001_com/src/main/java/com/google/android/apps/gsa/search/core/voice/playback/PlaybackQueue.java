package com.google.android.apps.gsa.search.core.voice.playback;

/**
 * The queue that plays a spoken answer's audio, one piece after another. TtsPlaybackController
 * stops it when the answer that it is playing is cancelled.
 */
public interface PlaybackQueue {
    /** Stops the piece playing now and drops the ones waiting. */
    void stop();
}
