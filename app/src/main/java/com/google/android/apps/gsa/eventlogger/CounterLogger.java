/*
 * Turns stored counts into separate client-log events on a ClientLogsBuilder. Subclasses supply
 * accept() and call these helpers with their own counts.
 */
package com.google.android.apps.gsa.eventlogger;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.logger.LoggedEvent;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.common.e.a.d_2;
import com.google.common.e.a.dg;

import java.util.List;

public abstract class CounterLogger implements BuilderCallback {
    /**
     * Reads the count at key, defaulting to 0. A positive count is logged and then reset to 0 with
     * apply(), which writes asynchronously; a zero or negative count logs nothing and leaves the
     * preferences unchanged.
     */
    public final void logCountFromPreferences(Clock audioEventBus, ClientLogsBuilder clientLogsBuilder, int eventCode, int experimentId, SharedPreferences sharedPreferences, String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        int count = sharedPreferences.getInt(key, 0);
        if (count > 0) {
            logCounts(audioEventBus, clientLogsBuilder, eventCode, experimentId, count);
            editor.putInt(key, 0);
            editor.apply();
        }
    }

    protected final void logCounts(Clock clock, ClientLogsBuilder clientLogsBuilder, int eventCode, int experimentId, int count) {
        if (count > 0) {
            List<LoggedEvent> eventsToLog = Lists.newArrayList();
            // Creates one event per counted occurrence, each stamped from the clock. A count of 3
            // gives 3 events, added in a single addEvents call.
            for (int i = 0; i < count; i++) {
                final dg event = new dg().nq(eventCode);
                event.bD(clock.currentTimeMillis());
                event.bH(clock.elapsedRealtime());
                event.bI(clock.elapsedRealtimeNanos());
                // An experiment id of 0 means no experiment detail is attached.
                if (experimentId != 0) {
                    d_2 experimentDetail = new d_2();
                    experimentDetail.ne(experimentId);
                    event.hRI = experimentDetail;
                }
                eventsToLog.add(new LoggedEvent(event, null));
            }
            clientLogsBuilder.addEvents(eventsToLog);
        }
    }
}
