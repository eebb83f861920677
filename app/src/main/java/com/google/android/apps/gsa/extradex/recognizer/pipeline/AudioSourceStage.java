/*
 * Fans engine errors and warnings out to the consumers list, in insertion order, before acting
 * itself. onError then passes the error to listener.onError, while onEvent only logs the warning's
 * message.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.session.SessionDefaults;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.callbacks.ResponseListener;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Takes the errors and warnings of a session's engines: its consumers hear of each first, then an
 * error goes on to the listener, which ends the session.
 */
public class AudioSourceStage implements ResponseListener {
    /**
     * Public and mutable, so callers register consumers by adding to it; it is a plain ArrayList,
     * so it is meant to be filled before errors or warnings arrive.
     */
    public final List<ResponseListener> consumers = new ArrayList<>();
    private final RecognitionCallbacks callbacks;
    private final SessionDefaults runner;
    private final RecognitionListener listener;
    private final StageList stageList;

    public AudioSourceStage(RecognitionCallbacks callbacks, SessionDefaults runner,
            RecognitionListener listener, StageList stageList) {
        this.callbacks = callbacks;
        this.runner = runner;
        this.listener = listener;
        this.stageList = stageList;
    }

    @Override
    public void onError(SpeechError error) {
        for (ResponseListener consumer : consumers) {
            consumer.onError(error);
        }
        // The listener is told last, so every consumer has seen the error before the session
        // reacts to it.
        listener.onError(error);
    }

    @Override
    public void onEvent(SpeechError warning) {
        for (ResponseListener consumer : consumers) {
            consumer.onEvent(warning);
        }
        // Warnings stop at the consumers and the log; the listener never hears of them.
        Logger2.w("AudioSourceStage", "Recognition warning: %s", warning.getMessage());
    }
}
