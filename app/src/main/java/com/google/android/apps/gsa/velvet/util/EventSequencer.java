package com.google.android.apps.gsa.velvet.util;

import android.content.SharedPreferences;

/**
 * Numbers the client events in the order they are sent. The next number is saved every interval
 * events, so after a restart numbering goes on from the last saved multiple.
 */
class EventSequencer {
    static final String KEY = "client_event_sequence_number";

    final SharedPreferences prefs;
    final int interval;
    int sequenceNumber;

    EventSequencer(SharedPreferences prefs, int interval) {
        this.prefs = prefs;
        this.interval = interval;
        this.sequenceNumber = prefs.getInt(KEY, 0);
    }
}
