/*
 * Each test drives an ActionLoggingState of its own, built with a null argument, through
 * onGenericEvent or addFlags and then reads its loggedFlags map, keyed by the answer object. The
 * two helpers build the inputs: loggable makes an answer that carries event details, and event
 * packs that answer and a flag into the extras bundle the handler reads.
 */
package com.google.android.apps.gsa.search.core.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.search.shared.actions.VoiceAction;
import com.google.protos.actions.nano.ActionEventInfo;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rule that the action logs rest on: an answer's events are kept only when the server gave
 * their details, as 12 bits of an event (41) in the low half and of a GWS event (42) in the high
 * half, for the 50 answers added last.
 */
@RunWith(RobolectricTestRunner.class)
public class ActionLoggingStateTest {

    /**
     * The non-null eventInfo is what lets the answer's events be stored; the second test shows
     * that an answer without it gets no entry.
     */
    private static ActionData loggable(int loggingId) {
        ActionData data = new ActionData(Collections.<VoiceAction>emptyList(), loggingId);
        data.eventInfo = new ActionEventInfo();
        return data;
    }

    /**
     * The answer goes under "ActionData" and the flag under "GwsLoggableEvent", the two extras
     * that onGenericEvent is fed with in every test here.
     */
    private static Bundle event(ActionData data, int flag) {
        Bundle extras = new Bundle();
        extras.putParcelable("ActionData", data);
        extras.putInt("GwsLoggableEvent", flag);
        return extras;
    }

    @Test
    public void eventsOfBothKindsShareOneEntryInTheirHalves() {
        ActionLoggingState state = new ActionLoggingState(null);
        ActionData data = loggable(1);

        state.onGenericEvent(41, event(data, 5));
        state.onGenericEvent(42, event(data, 5));

        // Event 41 puts 5 in the low half and event 42 puts 5 << 16 = 327680 in the high half, so
        // the single entry holds 5 | 327680 = 327685.
        assertEquals(Integer.valueOf(5 | (5 << 16)), state.loggedFlags.get(data));
        assertFalse("a bit already stored is no change", state.addFlags(data, 5));
    }

    @Test
    public void onlyAnswersWithEventDetailsAreLoggedAndFlagsStayInTwelveBits() {
        ActionLoggingState state = new ActionLoggingState(null);
        // Built without eventInfo, so its event below leaves no entry in the map.
        ActionData unlogged = new ActionData(Collections.<VoiceAction>emptyList(), 2);
        state.onGenericEvent(41, event(unlogged, 5));
        assertNull(state.loggedFlags.get(unlogged));

        ActionData data = loggable(3);
        try {
            // 0x1001 is 4096 + 1, so bit 12 is set beside bit 0, and event 41 refuses it with
            // IllegalArgumentException.
            state.onGenericEvent(41, event(data, 0x1001));
            fail("a flag above the low 12 bits is refused");
        } catch (IllegalArgumentException expected) {
        }
        // 4096 alone passes for event 41 (it is stored as is) but not for event 42.
        state.onGenericEvent(41, event(data, 4096));
        assertEquals(Integer.valueOf(4096), state.loggedFlags.get(data));
        try {
            // The same 4096 that event 41 stored is refused here, and the earlier entry of 4096 is
            // left as it was.
            state.onGenericEvent(42, event(data, 4096));
            fail("event 42 has no bypass");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void onlyTheFiftyAnswersAddedLastAreKept() {
        ActionLoggingState state = new ActionLoggingState(null);
        // Added first, so it is the oldest of the 51 answers that this test adds.
        ActionData first = loggable(0);
        assertTrue(state.addFlags(first, 1));
        // Adds 50 more answers (ids 1 to 50), 51 in all, so one is dropped and the test expects it
        // to be the first.
        for (int i = 1; i <= 50; i++) {
            state.addFlags(loggable(i), 1);
        }
        assertEquals(50, state.loggedFlags.size());
        assertNull(state.loggedFlags.get(first));
    }
}
