/*
 * Sends plugin load events to EventLogger. Each event carries a state code plus the jar and
 * feature names when they are known, and all events from one instance share a random session id.
 */
package com.google.android.apps.gsa.shared.velour;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.RandomSource;
import com.google.common.e.a.dg;
import com.google.common.e.b.a.f_2;
import com.google.common.e.b.a.i_2;

public class LoadEventLogger {
    public String jarName;
    String featureName;
    private final long sessionId = RandomSource.instance.random.nextLong();

    public final void logState(int state) {
        // Starts from an empty event, so it carries only the names and the state.
        sendLog(new f_2(), state);
    }

    public final void sendLog(f_2 logEvent, int state) {
        // The jar name also sets bit 1 of the event's UN mask, and the feature name goes into a
        // state record created on demand.
        if (jarName != null) {
            String name = jarName;
            if (name == null) {
                throw new NullPointerException();
            }
            logEvent.fnh = name;
            logEvent.UN |= 1;
        }

        if (featureName != null) {
            if (logEvent.hWL == null) {
                logEvent.hWL = new i_2();
            }
            i_2 loadState = logEvent.hWL;
            String str = featureName;
            if (str == null) {
                throw new NullPointerException();
            }
            loadState.hKn = str;
            loadState.UN |= 1;
        }
        logEvent.nO(state);

        // The session id lets the events of one load be grouped together.
        dg event = EventLogger.newEvent(407).bE(sessionId);
        event.hJQ = logEvent;
        EventLogger.log(event);
    }
}
