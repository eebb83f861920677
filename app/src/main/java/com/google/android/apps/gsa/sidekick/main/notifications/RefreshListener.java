package com.google.android.apps.gsa.sidekick.main.notifications;

import android.app.Notification;
import android.app.PendingIntent;

import com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager;
import com.google.protos.sidekick.entries.Entry;

/**
 * The notification controller under the names that the entry provider's notification refresh
 * uses: it builds, posts and cancels the notifications of cards and records which entries were
 * shown and alerted.
 */
public class RefreshListener extends NotificationController {
    public RefreshListener(NotificationHelper notificationHelper, SystemNotificationManager systemNotifications) {
        super(notificationHelper, systemNotifications);
    }

    /** The card's notification, or null when the card has nothing to show. */
    public Notification buildNotification(NotificationCard card, PendingIntent deleteIntent, boolean alertUser) {
        return createNotification(card, deleteIntent, alertUser);
    }

    /** Shows the notification under the card's id. */
    public void postNotification(Notification notification, NotificationCard card) {
        showNotification(notification, card);
    }

    /** Marks the entry as shown to the user in a notification. */
    public void recordShown(Entry entry) {
        onNotificationShown(entry);
    }

    /** Tracks the entry under the notification that alerted the user last. */
    public void recordAlerted(Entry entry) {
        trackNotifiedEntry(entry);
    }
}
