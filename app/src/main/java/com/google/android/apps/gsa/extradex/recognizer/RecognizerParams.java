/*
 * Bundles, in final fields set once by the constructor, the listener factory, voice config, audio
 * handler, clock, result source and two audio frame ints. RecognizerDependencies reads frameCount,
 * frameSize, audioSource and producerFactory from it to build the on-device engine components.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.extradex.recognizer.RecognitionListenerFactory;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.speech.pipeline.audio.AudioHandler;
import com.google.android.apps.gsa.speech.config.voice.VoiceConfig;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

public class RecognizerParams{

    public final RecognitionListenerFactory producerFactory;

    public final VoiceConfig endpointer;

    public final AudioHandler audioHandler;

    private final Clock mSpeechLevelSource;

    public final RecognitionResultSource audioSource;

    /**
     * RecognizerDependencies passes this on multiplied by 8, so a value of 2 reaches the engine as
     * 16.
     */
    public final int frameSize;

    public final int frameCount;

    public RecognizerParams(RecognitionListenerFactory listenerFactory, VoiceConfig endPointer, AudioHandler audioHandler, Clock speechLevelSource, RecognitionResultSource audioSource, int frameSize, int frameCount) {
        this.producerFactory = listenerFactory;
        this.endpointer = endPointer;
        this.audioHandler = audioHandler;
        this.mSpeechLevelSource = speechLevelSource;
        this.audioSource = audioSource;
        this.frameSize = frameSize;
        this.frameCount = frameCount;
    }
}
