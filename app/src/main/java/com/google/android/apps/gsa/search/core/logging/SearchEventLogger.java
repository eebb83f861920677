package com.google.android.apps.gsa.search.core.logging;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.libraries.clock.Clock;

import java.util.BitSet;

/**
 * The state of the search logging session that each client event is sent with: the session id and
 * the event's number in it, the source, client and experiment, and the device's token and logging
 * level. The asynchronous event queue changes it in order with the events; flushPending() writes
 * it out, so a new process goes on with the same session.
 */
public class SearchEventLogger {
    static final String PREFIX = "search_event_logger_";

    public final State state = new State();
    public final TimeSource clock;
    public final Services services;
    /** The event types that carry the session id and sequence. */
    public final BitSet loggedEventTypes = new BitSet();
    public final String deviceIdentifier;
    private final SharedPreferences preferences;

    public SearchEventLogger(Clock clock, ConfigProvider configuration, SharedPreferences preferences,
            String deviceIdentifier, int... loggedEventTypes) {
        this.clock = new TimeSource(clock);
        this.services = new Services(configuration);
        this.preferences = preferences;
        this.deviceIdentifier = deviceIdentifier;
        for (int type : loggedEventTypes) {
            this.loggedEventTypes.set(type);
        }
        state.sessionId = preferences.getString(PREFIX + "session_id", null);
        state.sessionSequence = preferences.getInt(PREFIX + "session_sequence", -1);
        state.sourceId = preferences.getString(PREFIX + "source_id", null);
        state.clientId = preferences.getString(PREFIX + "client_id", null);
        state.experimentName = preferences.getString(PREFIX + "experiment_name", null);
        state.experimentValue = preferences.getString(PREFIX + "experiment_value", null);
    }

    /** Writes the session state out. */
    public void flushPending() {
        preferences.edit()
                .putString(PREFIX + "session_id", state.sessionId)
                .putInt(PREFIX + "session_sequence", state.sessionSequence)
                .putString(PREFIX + "source_id", state.sourceId)
                .putString(PREFIX + "client_id", state.clientId)
                .putString(PREFIX + "experiment_name", state.experimentName)
                .putString(PREFIX + "experiment_value", state.experimentValue)
                .apply();
    }

    /** The logging session's state; the event queue's one drain at a time changes it. */
    public static class State {
        public String sessionId;
        public int sessionSequence = -1;
        public String sourceId;
        public String clientId;
        public String experimentName;
        public String experimentValue;
        public String deviceToken;
        public int loggingLevel;
        public int sessionFlags;
    }

    /** The wall clock that the events are stamped with. */
    public static class TimeSource {
        private final Clock clock;

        TimeSource(Clock clock) {
            this.clock = clock;
        }

        public long now() {
            return clock.currentTimeMillis();
        }
    }

    /** The services that the requests read: the configuration, with the server's experiment ids. */
    public static class Services {
        public final ConfigProvider configuration;

        Services(ConfigProvider configuration) {
            this.configuration = configuration;
        }
    }
}
