/*
 * Merges endpointer signals from up to two engines into one speech state machine (INITIAL,
 * SPEECH_STARTED, END_OF_SPEECH, NO_SPEECH_DETECTED) and reports start, stop or no speech to the
 * RecognitionListener. Typed events arrive through onEndpointerEvent and plain time updates
 * through onEndpointTime. Each engine slot keeps the largest time seen and a timeout that an
 * end-of-speech event sets to time plus speechTimeout. maybeFinish compares these with the
 * no-speech limit and the timeouts to pick the outcome. Once END_OF_SPEECH or NO_SPEECH_DETECTED
 * is reached, every later event and time is dropped, so each session ends with one stop or
 * no-speech report.
 */
package com.google.android.apps.gsa.extradex.recognizer.endpointer;

import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.speech.ActionState;
import com.google.android.apps.gsa.shared.speech.TaskGraph;
import com.google.android.apps.gsa.shared.speech.TaskGraphBuilder;
import com.google.android.apps.gsa.shared.speech.exception.UiResponseCallback;
import com.google.android.apps.gsa.shared.util.StateMachine;
import com.google.android.apps.gsa.shared.util.StateMachineBuilder;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.speech.listener.RecognitionListener;
import com.google.common.base.Preconditions;
import com.google.speech.recognizer.proto.endpointer.EndpointerEvent;
import com.google.voice.client.proto.params.CorpusConfig;

public class DefaultEndpointerEventProcessor implements EndpointerEventListener {
    private final RecognitionListener resultListener;
    private int speechTimeout;
    private final int maxDuration;
    private final int engine1Id;
    private final int engine2Id;
    /**
     * Allows only INITIAL to any other state and SPEECH_STARTED to END_OF_SPEECH, so the two final
     * states are never left.
     */
    private final StateMachine stateMachine;
    /**
     * Largest time seen for the slot that is not engine 1; it only grows, through Math.max in
     * updateMaxTime.
     */
    private long engine2Timestamp;
    private long engine1Timestamp;
    /**
     * Engine-2 slot time at or after which maybeFinish may end speech; reset to the constructor's
     * initial value whenever that slot reports speech start.
     */
    private long engine2Timeout;
    private long engine1Timeout;
    /**
     * Indexed by the int state ids the state machine uses, so index 2 is END_OF_SPEECH.
     */
    private static final String[] stateNames;

    static {
        String[] names = new String[4];
        names[0] = "INITIAL";
        names[1] = "SPEECH_STARTED";
        names[2] = "END_OF_SPEECH";
        names[3] = "NO_SPEECH_DETECTED";
        stateNames = names;
    }

    public DefaultEndpointerEventProcessor(int engine1Id, int engine2Id, RecognitionListener resultListener, CorpusConfig params) {
        this.engine1Timeout = 50065408;
        this.engine2Timeout = 50065408;
        StateMachineBuilder builder = StateMachine.create("DefaultEndpointerEventP", stateNames, 0).addTransition(0, 1).addTransition(0, 2).addTransition(0, 3).addTransition(1, 2);
        builder.strictMode = false;
        this.stateMachine = builder.build();
        // Only engine1Id must be nonzero; engine2Id is stored unchecked.
        boolean validEngine = engine1Id != 0 ? true : false;
        Preconditions.checkArgument(validEngine);
        this.engine1Id = engine1Id;
        this.engine2Id = engine2Id;
        this.resultListener = Preconditions.checkNotNull(resultListener);
        if (params == null) {
            Logger2.warn("DefaultEndpointerEventP", "EndpointerParams is null.");
        }
        // With null params both limits are 0, so in INITIAL the first onEndpointTime with any
        // non-negative time already meets the no-speech check in maybeFinish.
        this.speechTimeout = params != null ? params.endOfSpeechTimeoutMs : 0;
        this.maxDuration = params != null ? params.noSpeechTimeoutMs : 0;
    }

    @Override
    public final synchronized void setSpeechTimeout(int timeout) {
        // Only end-of-speech events that arrive after this call use the new value; timeouts
        // already set keep the old one.
        this.speechTimeout = timeout;
    }

    private final synchronized boolean isFinished() {
        boolean finished = this.stateMachine.isInState(2) || this.stateMachine.isInState(3);
        return finished;
    }

    private final boolean isUnknownEngine(int engineId) {
        // engine id 5 is accepted besides the two configured engines
        if (engineId != this.engine1Id && engineId != this.engine2Id && engineId != 5) {
            Logger2.warn("DefaultEndpointerEventP", "unrecognized engine: %d", engineId);
            return true;
        }
        return false;
    }

    @Override
    public final synchronized void onEndpointerEvent(int engineId, ActionState actionState) {
        EndpointerEvent endpointerEvent = actionState.endpointerEvent;
        if (!this.isFinished() && !this.isUnknownEngine(engineId)) {
            // Bit 0 of bitField0 marks eventType as set; without it the event is logged and
            // ignored.
            boolean hasType = (endpointerEvent.bitField0 & 1) != 0;
            if (!hasType) {
                Logger2.info("DefaultEndpointerEventP", "Received EndpointerEvent without type.");
            } else {
                switch (endpointerEvent.eventType) {
                    case 0: {
                        this.onSpeechStarted(engineId == this.engine1Id, actionState.taskGraph);
                        break;
                    }
                    case 1: {
                        this.onEndOfSpeech(engineId == this.engine1Id, actionState.taskGraph);
                        break;
                    }
                    case 2: {
                        this.onNoSpeech(actionState.taskGraph);
                        break;
                    }
                    default: {
                        Logger2.warn("DefaultEndpointerEventP", "Unrecognized EndpointerEvent type. %d", endpointerEvent.eventType);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public final synchronized void onEndpointTime(int engineId, long timeMs) {
        if (!this.isFinished() && !this.isUnknownEngine(engineId)) {
            // Without an event graph, maybeFinish builds one for the stop report from the slot's
            // timestamp and engine id.
            this.updateMaxTime(timeMs, engineId == this.engine1Id);
            this.maybeFinish(null);
        }
    }

    private final synchronized void onSpeechStarted(boolean isEngine1, TaskGraph taskGraph) {
        long timeMs = taskGraph.timeMs;
        if (isEngine1) {
            // Clears any timeout left by an earlier end-of-speech from this slot, so a pause
            // followed by new speech does not end the session.
            this.engine1Timeout = 50065408;
        } else {
            this.engine2Timeout = 50065408;
        }
        this.updateMaxTime(timeMs, isEngine1);
        // Only the first speech start is reported; later starts from either engine just refresh
        // times and timeouts.
        if (this.stateMachine.isInState(0)) {
            this.resultListener.onSpeechStart(taskGraph);
            this.stateMachine.moveToState(1);
        }
    }

    private final synchronized void onEndOfSpeech(boolean isEngine1, TaskGraph taskGraph) {
        long timeMs = taskGraph.timeMs;
        if (isEngine1) {
            // Example: speechTimeout 1000 and an event at 3000 give a timeout of 4000; engine-1
            // time reaching 4000, here or in a later onEndpointTime, ends speech.
            this.engine1Timeout = (long)this.speechTimeout + timeMs;
        } else {
            this.engine2Timeout = (long)this.speechTimeout + timeMs;
        }
        this.updateMaxTime(timeMs, isEngine1);
        this.maybeFinish(taskGraph);
    }

    private final synchronized void onNoSpeech(TaskGraph taskGraph) {
        // No-speech from an engine ends the session even after speech started; then it counts as
        // an ordinary stop with the event's graph.
        if (this.stateMachine.isInState(0)) {
            this.stateMachine.moveToState(3);
            ErrorReporter.create(new UiResponseCallback()).report();
            this.resultListener.onNoSpeechDetected();
        } else {
            this.stateMachine.moveToState(2);
            this.resultListener.onSpeechStop(taskGraph);
        }
    }

    private final synchronized void updateMaxTime(long timeMs, boolean isEngine1) {
        if (isEngine1) {
            this.engine1Timestamp = Math.max(this.engine1Timestamp, timeMs);
        } else {
            this.engine2Timestamp = Math.max(this.engine2Timestamp, timeMs);
        }
    }

    private final synchronized void maybeFinish(TaskGraph triggeringGraph) {
        // Callers check isFinished first, so this state check does not fail on their paths.
        Preconditions.checkState(!this.isFinished());
        // The no-speech limit counts only before any speech start and uses the later of the two
        // engine times; it is checked before the engine timeouts, so in INITIAL it wins.
        if (this.stateMachine.isInState(0) && Math.max(this.engine1Timestamp, this.engine2Timestamp) >= (long)this.maxDuration) {
            this.stateMachine.moveToState(3);
            ErrorReporter.create(new UiResponseCallback()).report();
            this.resultListener.onNoSpeechDetected();
        } else if (this.engine1Timestamp >= this.engine1Timeout) {
            this.stateMachine.moveToState(2);
            if (triggeringGraph == null) {
                TaskGraphBuilder builder = new TaskGraphBuilder();
                builder.timeMs = this.engine1Timestamp;
                builder.engineId = this.engine1Id;
                triggeringGraph = builder.build();
            }
            this.resultListener.onSpeechStop(triggeringGraph);
        // the second engine only ends speech once it is at least 5000 ms ahead of the first
        } else if (this.engine2Timestamp >= this.engine2Timeout && this.engine1Timestamp + 5000 <= this.engine2Timestamp) {
            this.stateMachine.moveToState(2);
            if (triggeringGraph == null) {
                TaskGraphBuilder builder = new TaskGraphBuilder();
                builder.timeMs = this.engine2Timestamp;
                builder.engineId = this.engine2Id;
                triggeringGraph = builder.build();
            }
            this.resultListener.onSpeechStop(triggeringGraph);
        }
    }
}
