package com.google.android.apps.gsa.speech.audio2;

/**
 * The side of an audio source that a recognition session releases: stopListening ends capture
 * for the readers, shutdown also makes the source unusable. AudioSource implements it.
 */
public interface AudioListener {
    void stopListening();

    void shutdown();
}
