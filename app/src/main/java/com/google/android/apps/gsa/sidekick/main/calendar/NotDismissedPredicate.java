/*
 * Guava predicate that keeps a calendar entry unless its client state marks it dismissed or it is
 * explicitly marked excluded; callers use the shared singleton.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.common.base.Predicate;

public class NotDismissedPredicate implements Predicate {
    public static final NotDismissedPredicate INSTANCE = new NotDismissedPredicate();

    private NotDismissedPredicate() {
    }

    @Override
    public final boolean apply(Object obj) {
        CalendarEntry entry = (CalendarEntry) obj;
        boolean excluded = entry.hasExcluded() && entry.excluded;
        // An entry with no client state counts as not dismissed.
        boolean dismissed = entry.clientState != null && entry.clientState.dismissed;
        return (dismissed || excluded) ? false : true;
    }
}
