package com.google.android.apps.gsa.speech.producers.api;

import com.google.android.apps.gsa.shared.speech.exception.RecognizeException;
import com.google.android.apps.gsa.speech.audioinput.AudioSourceChain;

/**
 * Produces what the network recognizer sends for one request: the chain of request parts and
 * audio, built from work that the producer started when it was made.
 */
public interface RequestProducer {
    /** The request parts and audio, in the order they are sent. */
    AudioSourceChain getChain() throws RecognizeException;

    /** Rebuilds the parts that may have gone stale, before a retry. */
    void refresh();

    /** Cancels the work that is still pending. */
    void close();
}
