/*
 * Rebuilds the provider's event cache with the notified flag cleared on each event that was
 * notified but neither dismissed nor removed. All work happens under provider.lock, so the cache
 * is read and replaced as one step. Events that are modified are built on new CalendarEvent
 * objects from ArrayUtil.copy, and all other events go into the builder as they are.
 * CalendarIntentService queues this on the INITIALIZE action when no update alarm is pending.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.sidekick.calendar.proto.CalendarEvent;

import java.util.Collection;

/**
 * Clears the "notified" markers of the cached events.
 */
class ClearNotifiedMarkersRunnable extends NamedRunnable {
  final CalendarDataProvider provider;

  ClearNotifiedMarkersRunnable(CalendarDataProvider provider, String name, int priority,
      int limit) {
    super(name, priority, limit);
    this.provider = provider;
  }

  @Override
  public void run() {
    synchronized (provider.lock) {
      CalendarEvent modifiedEntry;
      RefreshListener builder = new RefreshListener();
      boolean removedNotifiedMarkers = false;
      for (CalendarEvent entry
          : provider.eventCache.values()) {
        // Clear the notified flags
        if (entry.notificationStatus != null && entry.notificationStatus.notified
            && !entry.notificationStatus.notificationDismissed
            && !entry.notificationStatus.notificationRemoved) {
          modifiedEntry = ArrayUtil.copy(entry,
              new CalendarEvent());
          modifiedEntry.notificationStatus.setNotified(false);
          removedNotifiedMarkers = true;
        } else {
          modifiedEntry = entry;
        }
        builder.add(modifiedEntry);
      }

      // When no event matched, the builder is dropped, and the cache and listeners are left
      // untouched. Otherwise the deleted events and last sync time are carried over before the new
      // cache replaces the old one and onEventsChanged runs.
      if (removedNotifiedMarkers) {
        builder.addDeletedEvents(provider.eventCache.deletedEvents);
        builder.lastSyncTime = provider.eventCache.lastSyncTime;
        provider.eventCache = builder.build();
        provider.onEventsChanged();
      }
    }
  }
}
