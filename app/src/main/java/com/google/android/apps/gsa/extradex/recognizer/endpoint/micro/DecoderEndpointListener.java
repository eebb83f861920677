/*
 * Turns endpointer callbacks into events for the decoder. A result becomes a speech event,
 * progress becomes a progress event carrying the elapsed milliseconds, and end of audio becomes a
 * speech event of type 2. Every event uses source type 7, and the speech events are not partial.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpoint.micro;

import com.google.android.apps.gsa.shared.speech.ProgressEvent;
import com.google.android.apps.gsa.shared.speech.SpeechEvent;
import com.google.android.apps.gsa.shared.speech.SpeechEventBuilder;
import com.google.android.apps.gsa.shared.speech.SpeechEventInfo;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.speech.micro.EndpointerEvent;
import com.google.speech.micro.GoogleEndpointer.GoogleEndpointerResult;
import com.google.speech.recognizer.api.event.RecognitionEventBuilder;

final class DecoderEndpointListener implements EndpointListener {
    final Decoder decoder;

    DecoderEndpointListener(Decoder decoder) {
        this.decoder = decoder;
    }

    @Override
    public final void onResult(GoogleEndpointerResult result) {
        // Only a SPEECH event maps to type 0; any other endpointer event, such as NO_SPEECH, maps
        // to type 1.
        EndpointerEvent endpointerEvent = result.getEvent();
        SpeechEventBuilder builder = new SpeechEventBuilder();
        builder.sourceType = 7;
        // The timestamp comes from the endpointer result, so the decoder can place the change
        // within the audio.
        builder.eventTimestampMs = result.getEventTimestampMs();
        builder.partial = false;
        SpeechEventInfo build = builder.build();
        RecognitionEventBuilder recognitionEventBuilder = new RecognitionEventBuilder();
        recognitionEventBuilder.setEventType(endpointerEvent != EndpointerEvent.SPEECH ? 1 : 0);
        this.decoder.accept(new SpeechEvent(recognitionEventBuilder, build));
    }

    @Override
    public final void onProgress(long progress) {
        this.decoder.accept(new ProgressEvent(7, progress));
    }

    @Override
    public final void onEndOfAudio() {
        RecognitionEventBuilder recognitionEventBuilder = new RecognitionEventBuilder();
        // No timestamp is set here because end of audio has no endpointer result to take one from.
        recognitionEventBuilder.setEventType(2);
        SpeechEventBuilder builder = new SpeechEventBuilder();
        builder.sourceType = 7;
        builder.partial = false;
        SpeechEventInfo build = builder.build();
        this.decoder.accept(new SpeechEvent(recognitionEventBuilder, build));
    }
}
