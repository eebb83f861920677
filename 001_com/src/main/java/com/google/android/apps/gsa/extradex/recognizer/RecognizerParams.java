package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.extradex.recognizer.RecognitionListenerFactory;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.speech.pipeline.audio.AudioHandler;
import com.google.android.apps.gsa.speech.pipeline.endpointer.Endpointer;
import com.google.android.apps.gsa.speech.source.RecognitionResultSource;

/**
 * Immutable holder of recognizer inputs. Values are stored as given, with no null or range checks.
 */
public class RecognizerParams{

    public final RecognitionListenerFactory producerFactory;

    public final Endpointer endpointer;

    public final AudioHandler audioHandler;

    /**
     * Private and without an accessor, unlike the other fields.
     */
    private final SpeechLevelSource mSpeechLevelSource;

    public final RecognitionResultSource audioSource;

    public final int frameSize;

    public final int frameCount;

    public RecognizerParams(RecognitionListenerFactory listenerFactory, Endpointer endPointer, AudioHandler audioHandler, SpeechLevelSource speechLevelSource, RecognitionResultSource audioSource, int frameSize, int frameCount) {
        // The listenerFactory argument is exposed as producerFactory.
        this.producerFactory = listenerFactory;
        this.endpointer = endPointer;
        this.audioHandler = audioHandler;
        this.mSpeechLevelSource = speechLevelSource;
        this.audioSource = audioSource;
        // frameSize and frameCount are stored unchanged, and nothing here checks that they are
        // positive.
        this.frameSize = frameSize;
        this.frameCount = frameCount;
    }
}
