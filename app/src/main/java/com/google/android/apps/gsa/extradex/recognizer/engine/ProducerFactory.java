package com.google.android.apps.gsa.extradex.recognizer.engine;

import com.google.android.apps.gsa.speech.audio2.AudioSource;
import com.google.android.apps.gsa.speech.producers.api.RequestProducer;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;

/** Makes the producer of the network request of one recognition. */
public interface ProducerFactory {
    RequestProducer createProducer(AudioSource audioSource, RecognitionRequest request);
}
