package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.protos.sidekick.entries.Entry;

import java.util.HashMap;
import java.util.Map;

/** The entry that each posted Now notification shows, by notification id. */
public class NotificationEntryStore {
    private final Map<Integer, Entry> entries = new HashMap<>();

    public synchronized void put(int notificationId, Entry entry) {
        this.entries.put(notificationId, entry);
    }

    /** The entry of the notification, or null when none is kept for it. */
    public synchronized Entry getEntry(int notificationId) {
        return this.entries.get(notificationId);
    }

    public synchronized void remove(int notificationId) {
        this.entries.remove(notificationId);
    }
}
