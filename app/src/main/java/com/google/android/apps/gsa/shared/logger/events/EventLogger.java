package com.google.android.apps.gsa.shared.logger.events;

import com.google.android.apps.gsa.shared.logger.event.LoggerEvent;
import com.google.android.apps.gsa.shared.util.common.Logger2;

/**
 * Logs the events of the action cards that a screen shows: a card event by the card's type and
 * the event's code, and the card requests once shown. Nothing is logged while logging is off;
 * verbose logging also writes each event to the log. A listener, while one is set, hears each
 * logged request.
 */
public class EventLogger {
    /** Hears the events that the logger logs. */
    public interface Listener {
        void onEvent(LoggerEvent event);
    }

    public boolean loggingEnabled;
    public boolean verboseLogging;
    public Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    private final java.util.Map<Integer, Integer> eventCounts = new java.util.HashMap<>();

    /** Logs an event of a card of the given type; the events are counted by their code. */
    public void log(int cardType, int eventCode) {
        if (!this.loggingEnabled) {
            return;
        }
        if (this.verboseLogging) {
            Logger2.debug("EventLogger", "card %d event %d", cardType, eventCode);
        }
        Integer count = this.eventCounts.get(eventCode);
        this.eventCounts.put(eventCode, count == null ? 1 : count + 1);
    }

    /** How many card events of this code were logged. */
    public int getCount(int eventCode) {
        Integer count = this.eventCounts.get(eventCode);
        return count == null ? 0 : count;
    }

    public void log(LoggerEvent event) {
        if (!this.loggingEnabled || event == null) {
            return;
        }
        if (this.verboseLogging) {
            Logger2.debug("EventLogger", "%s", event);
        }
        if (this.listener != null) {
            this.listener.onEvent(event);
        }
    }
}
