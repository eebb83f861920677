/*
 * Receives SoundManager's notices when playback goes from idle to active and back.
 */
package com.google.android.apps.gsa.speech.audio.sound;

public interface PlaybackListener {
    void onPlaybackStarted();

    void onPlaybackStopped();
}
