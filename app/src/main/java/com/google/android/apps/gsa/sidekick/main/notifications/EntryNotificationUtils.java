package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.protos.now.entries.EntryNotification;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/** Reads the notifications that an entry may post. */
public final class EntryNotificationUtils {
    private EntryNotificationUtils() {}

    /** The entry's notifications in their order, without empty slots; empty when it has none. */
    public static List<EntryNotification> getNotifications(Entry entry) {
        List<EntryNotification> notifications = new ArrayList<>();
        for (EntryNotification notification : entry.notifications) {
            if (notification != null) {
                notifications.add(notification);
            }
        }
        return notifications;
    }

    /** A notification of type 0 posts nothing. */
    public static boolean isShowable(EntryNotification notification) {
        return notification.type != 0;
    }
}
