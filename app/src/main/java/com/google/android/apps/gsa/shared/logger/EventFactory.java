package com.google.android.apps.gsa.shared.logger;

import com.google.common.e.a.dg;

/** Makes the client events of a recognition: its utterance, and the mode it runs in. */
public final class EventFactory {
    /** The event type of a recognition's utterance and of its mode. */
    static final int UTTERANCE = 74;
    static final int RECOGNITION_MODE = 75;

    private EventFactory() {}

    /** The utterance event carries the utterance id as its request id. */
    public static dg createUtteranceEvent(String utteranceId) {
        dg event = EventLogger.createEvent(UTTERANCE);
        if (utteranceId != null) {
            event.requestId = utteranceId;
        }
        return event;
    }

    /** The mode event carries the logged mode as its value. */
    public static dg createModeEvent(int mode) {
        dg event = EventLogger.createEvent(RECOGNITION_MODE);
        event.valueNq = mode;
        return event;
    }
}
