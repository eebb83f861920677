package com.google.android.apps.gsa.search.core.voice.playback;

/**
 * The playback queue of synthesized speech, as the voice module hands it to the TTS controller
 * (AudioManagerFactory): the audio that the synthesizers make is played through it.
 */
public interface TtsSynthesizerFactory extends PlaybackQueue {
}
