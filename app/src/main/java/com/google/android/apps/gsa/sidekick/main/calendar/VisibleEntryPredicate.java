/*
 * Treats an entry as visible when it is neither dismissed nor hidden and has server data with a
 * notification time; UpcomingEntryPredicate also calls isVisible directly.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.common.base.Predicate;

class VisibleEntryPredicate implements Predicate {
    static final VisibleEntryPredicate INSTANCE = new VisibleEntryPredicate();

    private VisibleEntryPredicate() {
    }

    @Override
    public final boolean apply(Object obj) {
        return isVisible((CalendarEntry) obj);
    }

    public final boolean isVisible(CalendarEntry entry) {
        // No client state counts as neither dismissed nor hidden.
        return ((entry.clientState == null || !entry.clientState.dismissed) && (entry.clientState == null || !entry.clientState.hidden)) && entry.serverData != null && entry.serverData.hasNotificationTime();
    }
}
