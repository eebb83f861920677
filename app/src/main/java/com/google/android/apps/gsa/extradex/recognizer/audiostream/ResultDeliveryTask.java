/*
 * Runnable submitted by ProcessInputsCallback. It reads the result text from the result source and
 * passes it to the listener, together with the status listener and a kind code. The kind code
 * depends only on the request's endpointer type.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

import com.google.android.apps.gsa.speech.engine.listener.RecognitionListener;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.engine.types.ResultKind;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;

final class ResultDeliveryTask implements Runnable {
    final RecognitionResultSource resultSource;
    final RecognitionStatusListener statusCallback;
    final RecognitionRequest request;
    final RecognitionListener listener;

    ResultDeliveryTask(RecognitionResultSource resultSource, RecognitionRequest request,
                       RecognitionListener listener, RecognitionStatusListener statusCallback) {
        this.resultSource = resultSource;
        this.request = request;
        this.listener = listener;
        this.statusCallback = statusCallback;
    }

    @Override
    public final void run() {
        // The text is read when run executes, not when the task is built.
        String result = this.resultSource.getResultText();
        // Only VOICE_ACTIONS selects the VOICE_ACTIONS kind. Every other endpointer type,
        // including null, gets DEFAULT.
        if (this.request.endpointerType == EndpointerType.VOICE_ACTIONS) {
            listener.onResult(statusCallback, result, ResultKind.VOICE_ACTIONS.value);
        } else {
            listener.onResult(statusCallback, result, ResultKind.DEFAULT.value);
        }
    }
}
