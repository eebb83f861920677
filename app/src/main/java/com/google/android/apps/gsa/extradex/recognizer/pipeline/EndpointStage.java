package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.android.apps.gsa.extradex.recognizer.endpointing.EndpointerEventProcessor;
import com.google.android.apps.gsa.extradex.recognizer.processor.RecognitionResponseProcessor;
import com.google.android.apps.gsa.shared.speech.DetectionResult;
import com.google.android.apps.gsa.shared.speech.EndpointSignal;
import com.google.android.apps.gsa.shared.speech.error.SpeechError;
import com.google.android.apps.gsa.speech.callbacks.RecognitionCallbacks;
import com.google.android.apps.gsa.speech.callbacks.ResponseListener;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;

/**
 * Handles the endpointer signals of the session's endpointers (those in the stage list): speech
 * marks the timer, quiet before speech counts only past the no-speech timeout, and the processor
 * reports them; after an error nothing more is reported.
 */
public class EndpointStage implements RecognitionResponseProcessor, ResponseListener {
    private final RecognitionCallbacks callbacks;
    private final EndpointerEventProcessor processor;
    private final TimerStage timer;
    private final RecognitionListener listener;
    private final StageList stageList;
    private boolean failed;

    public EndpointStage(RecognitionCallbacks callbacks, EndpointerEventProcessor processor,
            TimerStage timer, RecognitionListener listener, StageList stageList) {
        this.callbacks = callbacks;
        this.processor = processor;
        this.timer = timer;
        this.listener = listener;
        this.stageList = stageList;
    }

    @Override
    public synchronized void process(DetectionResult response) {
        EndpointSignal signal = (EndpointSignal) response;
        if (failed || !stageList.accepts(signal.endpointerType)) {
            return;
        }
        if (signal.kind == EndpointSignal.SPEECH_START) {
            timer.onSpeech();
        } else if (signal.kind == EndpointSignal.NO_SPEECH) {
            // Signal times count from the start of the session's audio; quiet ends the utterance
            // only once no speech came within the no-speech timeout.
            timer.onAudioStart(0L);
            if (!timer.isTimedOut(signal.timeMs, processor.getTimeoutMs())) {
                return;
            }
        }
        processor.process(signal, stageList.isPrimary(signal.endpointerType));
    }

    @Override
    public synchronized void onError(SpeechError error) {
        failed = true;
    }

    @Override
    public void onEvent(SpeechError warning) {
    }
}
