package com.google.android.apps.gsa.speech.request.audioinput;

import com.google.android.apps.gsa.speech.producers.api.RequestProducer;

/** A request producer that hands the network recognizer its parts as one audio source chain. */
public interface AudioSourceChainFactory extends RequestProducer {
}
