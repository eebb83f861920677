/*
 * Keeps visible entries whose notification time minus 60 is at or before the cutoff; e.g. with
 * cutoff 1000, time 1060 passes and 1061 does not.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.common.base.Predicate;

class UpcomingEntryPredicate implements Predicate {
    private final long cutoff;

    UpcomingEntryPredicate(long cutoff) {
        this.cutoff = cutoff;
    }

    @Override
    public final boolean apply(Object obj) {
        CalendarEntry entry = (CalendarEntry) obj;
        return VisibleEntryPredicate.INSTANCE.isVisible(entry) && ((long) entry.serverData.notificationTimeSeconds) - 60 <= this.cutoff;
    }
}
