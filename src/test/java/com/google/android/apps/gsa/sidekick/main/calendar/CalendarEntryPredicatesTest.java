/*
 * Checks three calendar-entry predicates against entries built by a helper that serializes each
 * one to the nano wire format and parses it back, so every entry is checked as it would look after
 * a load. Visibility needs a notification time, and the hidden and dismissed flags must be off.
 * The upcoming check compares the notification time with a cutoff plus sixty seconds. The
 * not-dismissed check drops entries that are excluded or dismissed, whatever their notification
 * time.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.android.apps.sidekick.calendar.proto.ClientState;
import com.google.android.apps.sidekick.calendar.proto.ServerData;
import com.google.protobuf.nano.MessageNano;
import org.junit.Test;

/** The rules by which calendar entries are shown, notified and kept. */
public class CalendarEntryPredicatesTest {
    /**
     * A null argument leaves ServerData without a notification time and leaves bitField0 at its
     * default. Any other value is written together with the lowest bit of bitField0, so the parsed
     * copy carries the time.
     */
    private static CalendarEntry entry(Integer notificationTimeSeconds) throws Exception {
        CalendarEntry entry = new CalendarEntry();
        entry.serverData = new ServerData();
        if (notificationTimeSeconds != null) {
            entry.serverData.notificationTimeSeconds = notificationTimeSeconds;
            entry.serverData.bitField0 |= 1;
        }
        // Entries come from storage, so each one goes through the wire format first.
        return CalendarEntry.parseFrom(MessageNano.toByteArray(entry));
    }

    @Test
    public void onlyEntriesWithANotificationTimeThatTheUserLeftAloneAreVisible() throws Exception {
        VisibleEntryPredicate visible = VisibleEntryPredicate.INSTANCE;
        // Three cases: a time of 1000 is visible. A ServerData with no time is not visible, and
        // neither is an entry with no ServerData at all, so the predicate has to handle a null
        // serverData.
        assertTrue(visible.apply(entry(1000)));
        assertFalse(visible.apply(entry(null)));
        assertFalse(visible.apply(new CalendarEntry()));

        CalendarEntry hidden = entry(1000);
        hidden.clientState = new ClientState().setHidden(true);
        assertFalse(visible.apply(hidden));

        CalendarEntry dismissed = entry(1000);
        dismissed.clientState = new ClientState();
        dismissed.clientState.dismissed = true;
        assertFalse(visible.apply(dismissed));

        // Snoozing does not hide an entry: only the hidden and dismissed flags do.
        CalendarEntry snoozed = entry(1000);
        snoozed.clientState = new ClientState();
        snoozed.clientState.snoozed = true;
        assertTrue(visible.apply(snoozed));
    }

    @Test
    public void upcomingEntriesAreDueWithinAMinuteOfTheCutoff() throws Exception {
        // With a cutoff of 1000, a time of 1060 (sixty seconds past the cutoff) passes and 1061
        // fails. A time of 10, far before the cutoff, still passes, so there is no lower bound. A
        // missing time fails.
        UpcomingEntryPredicate upcoming = new UpcomingEntryPredicate(1000);
        assertTrue(upcoming.apply(entry(1060)));
        assertFalse(upcoming.apply(entry(1061)));
        assertTrue(upcoming.apply(entry(10)));
        assertFalse(upcoming.apply(entry(null)));
    }

    @Test
    public void excludedAndDismissedEntriesAreDropped() throws Exception {
        NotDismissedPredicate kept = NotDismissedPredicate.INSTANCE;
        // An entry with no notification time is kept, so this predicate does not look at the time
        // at all.
        assertTrue(kept.apply(entry(null)));

        // The excluded entry is sent through the wire format again after its flag is set, so the
        // predicate reads the parsed flag and not just the in-memory field.
        CalendarEntry excluded = entry(1000);
        excluded.excluded = true;
        excluded.bitField0 |= 1;
        assertFalse(kept.apply(CalendarEntry.parseFrom(MessageNano.toByteArray(excluded))));

        // Setting excluded to false, even with its bit set, keeps the entry.
        CalendarEntry notExcluded = entry(1000);
        notExcluded.excluded = false;
        notExcluded.bitField0 |= 1;
        assertTrue(kept.apply(notExcluded));

        // Dismissal alone drops the entry, with excluded left unset.
        CalendarEntry dismissed = entry(1000);
        dismissed.clientState = new ClientState();
        dismissed.clientState.dismissed = true;
        assertFalse(kept.apply(dismissed));
    }
}
