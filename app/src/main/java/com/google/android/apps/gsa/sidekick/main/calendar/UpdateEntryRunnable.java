/*
 * Task that sets the dismissed, hidden and snoozed flags of one calendar entry held by a
 * CalendarDataProvider. A null flag argument leaves that flag unchanged. Under the provider's
 * lock, it copies both entry maps with an updated copy of the entry only if a requested flag
 * differs or no client state exists yet. It then installs a new CalendarData and notifies
 * listeners.
 */
package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.common.collect.Maps;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.sidekick.calendar.proto.CalendarEntry;
import com.google.android.apps.sidekick.calendar.proto.ClientState;

import java.util.Map;

class UpdateEntryRunnable extends NamedRunnable {
    final CalendarDataProvider provider;
    private final String calendarName;
    private final long entryId;
    private final Boolean isHidden;
    private final Boolean isDismissed;
    private final Boolean isSnoozed;

    UpdateEntryRunnable(CalendarDataProvider provider, String calendarName, long entryId, Boolean isHidden, Boolean isDismissed, Boolean isSnoozed) {
        // The task name is CalendarDataProvider followed by the calendar name; String.valueOf
        // turns a null name into the text null.
        super(String.valueOf(calendarName).length() != 0 ? "CalendarDataProvider ".concat(String.valueOf(calendarName)) : new String("CalendarDataProvider "), 2, 8);
        this.provider = provider;
        this.calendarName = calendarName;
        this.entryId = entryId;
        this.isHidden = isHidden;
        this.isDismissed = isDismissed;
        this.isSnoozed = isSnoozed;
    }

    @Override
    public void run() {
        CalendarData newRecord = null;
        // Reading, copying and replacing provider.data all happen under provider.lock, so two
        // updates cannot start from the same old snapshot and lose a change.
        synchronized (this.provider.lock) {
            Map<Long, CalendarEntry> updatedIDs;
            Map<String, CalendarEntry> updatedKeys;

            CalendarData oldRecord = this.provider.data;
            long entryId = this.entryId;
            Boolean isHidden = this.isHidden;
            Boolean isDismissed = this.isDismissed;
            Boolean isSnoozed = this.isSnoozed;
            CalendarEntry oldEntry = oldRecord.getEntry(entryId);
            // An unknown id leaves the data untouched and sends no notification.
            if (oldEntry != null) {
                ClientState oldState = oldEntry.clientState;
                // Example: stored dismissed=false, request dismissed=true and others null gives
                // true; a request of dismissed=false alone gives false and nothing changes.
                boolean needsUpdate = oldState == null || (isDismissed != null && oldState.dismissed != isDismissed.booleanValue()) || ((isHidden != null && oldState.hidden != isHidden.booleanValue()) || (isSnoozed != null && oldState.snoozed != isSnoozed.booleanValue()));
                if (needsUpdate) {
                    // Build a new snapshot instead of mutating the current one.
                    updatedIDs = Maps.newHashMap(oldRecord.entriesById);
                    updatedKeys = Maps.newHashMap(oldRecord.entriesByKey);
                    ClientState newState = new ClientState();
                    if (oldState != null) {
                        // Starting from a copy of the old state keeps the flags that were not
                        // requested.
                        newState = ArrayUtil.copyProto(oldState, newState);
                    }
                    if (isDismissed != null) {
                        newState.dismissed = isDismissed.booleanValue();
                        newState.bitField0 |= 2;
                    }
                    if (isHidden != null) {
                        newState.setHidden(isHidden.booleanValue());
                    }
                    if (isSnoozed != null) {
                        newState.snoozed = isSnoozed.booleanValue();
                        newState.bitField0 |= 4;
                    }
                    CalendarEntry newEntry = ArrayUtil.copyProto(oldEntry, new CalendarEntry());
                    newEntry.clientState = newState;
                    updatedIDs.put(Long.valueOf(entryId), newEntry);
                    // Both maps must point to the new entry, by id and by event id, or lookups by
                    // key would still return the old state.
                    updatedKeys.put(newEntry.serverData.eventId, newEntry);
                    // Calendar info and sync state carry over from the old record as they are.
                    newRecord = new CalendarData(updatedIDs, updatedKeys, oldRecord.calendarInfo, oldRecord.syncState);
                }
            }
            if (newRecord != null) {
                this.provider.data = newRecord;
                this.provider.notifyDataChanged();
            }
        }
    }
}
