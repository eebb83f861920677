package com.google.android.apps.gsa.extradex.recognizer.endpointing;

import com.google.android.apps.gsa.shared.speech.EndpointSignal;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.TaskGraphBuilder;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.voice.config.engine.proto.EndpointerParamsProto;

/**
 * Turns the endpointer signals of a session into listener calls, by the flags of the endpointer
 * that sent them: FLAG_END_OF_SPEECH lets its end of speech end the utterance and reports speech
 * starting and stopping (every request's endpointer has it), FLAG_SPEECH_EVENTS reports only the
 * latter, FLAG_NO_SPEECH reports that no speech came in time.
 */
public class EndpointerEventProcessor {
    public static final int FLAG_END_OF_SPEECH = 1;
    public static final int FLAG_SPEECH_EVENTS = 2;
    public static final int FLAG_NO_SPEECH = 4;
    /** The no-speech timeout when the parameters give none. */
    static final int DEFAULT_TIMEOUT_MS = 8000;

    private final int primaryFlags;
    private final int secondaryFlags;
    private final RecognitionListener listener;
    private EndpointerParamsProto params;
    private boolean started;
    private boolean ended;

    public EndpointerEventProcessor(int primaryFlags, int secondaryFlags, RecognitionListener listener,
            EndpointerParamsProto params) {
        this.primaryFlags = primaryFlags;
        this.secondaryFlags = secondaryFlags;
        this.listener = listener;
        this.params = params;
    }

    /** The first engine that starts reading audio starts the session for the listener. */
    public synchronized void onAudioStart() {
        if (!started) {
            started = true;
            listener.onStart();
        }
    }

    /** Parameters that an engine sends replace the session's. */
    public synchronized void setParams(EndpointerParamsProto params) {
        this.params = params;
    }

    /** The timeout before which speech must begin (bit 8 of the parameters marks it as set). */
    public synchronized int getTimeoutMs() {
        return (params != null && (params.bitField0 & 8) != 0) ? params.timeoutMs : DEFAULT_TIMEOUT_MS;
    }

    /**
     * Handles a signal of the primary (or else secondary) endpointer; returns true when it ended
     * the utterance. Nothing is reported once the utterance has ended.
     */
    public synchronized boolean process(EndpointSignal signal, boolean primary) {
        if (ended) {
            return false;
        }
        int flags = primary ? primaryFlags : secondaryFlags;
        switch (signal.kind) {
            case EndpointSignal.SPEECH_START:
                if ((flags & (FLAG_SPEECH_EVENTS | FLAG_END_OF_SPEECH)) != 0) {
                    listener.onSpeechStart(event(signal, false));
                }
                return false;
            case EndpointSignal.SPEECH_END:
                if ((flags & (FLAG_SPEECH_EVENTS | FLAG_END_OF_SPEECH)) != 0) {
                    listener.onSpeechStop(event(signal, (flags & FLAG_END_OF_SPEECH) != 0));
                }
                if ((flags & FLAG_END_OF_SPEECH) != 0) {
                    ended = true;
                    listener.onEndpoint(signal.event);
                    return true;
                }
                return false;
            case EndpointSignal.NO_SPEECH:
                if ((flags & (FLAG_NO_SPEECH | FLAG_END_OF_SPEECH)) != 0) {
                    ended = true;
                    listener.onNoSpeechDetected();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private static TaskGraph event(EndpointSignal signal, boolean isFinal) {
        TaskGraphBuilder builder = new TaskGraphBuilder();
        builder.timeMs = signal.timeMs;
        builder.engineId = signal.endpointerType;
        builder.endpointing = true;
        builder.isFinal = isFinal;
        return builder.build();
    }
}
