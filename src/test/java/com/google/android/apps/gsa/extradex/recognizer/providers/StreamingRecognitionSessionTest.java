/*
 * Checks that StreamingRecognitionSession ends and then releases its recognition in the
 * RecognitionController under the request's utteranceId. A hand-written controller records only
 * configureRecognizer and releaseLanguage, each with the id it gets; its other methods do nothing
 * or return null. The session is closed with a cancel signal and then finished, and the recorded
 * calls are compared in order.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import static org.junit.Assert.assertEquals;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.micro.EndpointerConfig;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.decoder.Decoder;
import com.google.android.apps.gsa.speech.factory.Endpointer;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.recognition.cancel.CancelSignal;
import com.google.android.apps.gsa.speech.recognizer.RecognitionController;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.session.RecognitionRequestParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The streaming session addresses its recognition in the recognizer by the request's id. */
public class StreamingRecognitionSessionTest {

    @Test
    public void theSessionEndsAndReleasesItsRecognitionByTheRequestId() {
        List<String> calls = new ArrayList<>();
        // Only the two calls that take the request id are recorded; starting sessions and looking
        // up callbacks are not part of this check.
        RecognitionController recognizer = new RecognitionController() {
            @Override public void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audio) {}
            @Override public void startSession(RecognitionRequest request, RecognitionListener listener, AudioResultListener audio, Endpointer endpointer, Decoder decoder) {}
            @Override public void configureRecognizer(String requestId, boolean keepAudio, boolean keepHotword) { calls.add("end " + requestId); }
            @Override public RecognitionCallbacks getOfflineLanguage(String requestId) { return null; }
            @Override public void releaseLanguage(String requestId) { calls.add("release " + requestId); }
        };
        RecognitionRequest request = new RecognitionRequest();
        // The id the controller must receive; language is set as well.
        request.utteranceId = "42";
        request.language = "en-US";
        StreamingRecognitionSession session = new StreamingRecognitionSession(recognizer, request, null, null,
                null, null, null, new EndpointerConfig(new RecognitionRequestParams()), false);

        // The close signal comes first, and finish follows on the same session.
        session.offerResult(CancelSignal.CLOSE);
        session.finish();

        // Exactly one end and then one release, both addressed to 42; any extra or reordered call
        // fails the comparison.
        assertEquals(List.of("end 42", "release 42"), calls);
    }
}
