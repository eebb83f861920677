package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;
import com.google.common.base.Predicate;

/**
 * Accepts the events whose notification is due by now (in seconds) and that have not been
 * notified, dismissed or hidden yet.
 */
class NotifiableEventFilter implements Predicate {
    private final long nowSeconds;

    NotifiableEventFilter(long nowSeconds) {
        this.nowSeconds = nowSeconds;
    }

    @Override
    public final boolean apply(Object obj) {
        CalendarEvent event = (CalendarEvent) obj;
        if (event.eventData == null || event.serverData == null || !event.serverData.hasNotificationTime()
                || event.serverData.notificationTimeSeconds > this.nowSeconds) {
            return false;
        }
        if (event.clientState != null && (event.clientState.dismissed || event.clientState.hidden)) {
            return false;
        }
        return event.notificationStatus == null
                || !(event.notificationStatus.notified || event.notificationStatus.notificationDismissed);
    }
}
