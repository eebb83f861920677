package com.google.android.apps.gsa.sidekick.main.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;

import com.google.android.apps.gsa.sidekick.main.inject.SystemNotificationManager;
import com.google.android.apps.gsa.sidekick.shared.util.CardIdentity;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds, shows and cancels the notifications of entries, and keeps track of which entries have a
 * notification up: an entry that was notified stays tracked until its notification is no longer
 * showing.
 */
public class NotificationController {
    private final NotificationHelper notificationHelper;
    private final SystemNotificationManager systemNotifications;
    /** The notified entries, by the id of the notification that showed them. */
    private final Map<Integer, List<Entry>> notifiedEntries = new HashMap<>();
    private final Set<CardIdentity> shownEntries = new HashSet<>();
    private int lastShownId;

    public NotificationController(NotificationHelper notificationHelper, SystemNotificationManager systemNotifications) {
        this.notificationHelper = notificationHelper;
        this.systemNotifications = systemNotifications;
    }

    /** The card's notification, or null when the card has nothing to show. */
    public Notification createNotification(NotificationCard card, PendingIntent deleteIntent, boolean alertUser) {
        return this.notificationHelper.createNotification(card, deleteIntent, alertUser);
    }

    /** Shows the notification under the card's id, in place of any shown before under it. */
    public synchronized boolean showNotification(Notification notification, NotificationCard card) {
        this.lastShownId = card.getNotificationId();
        return this.systemNotifications.notify(this.lastShownId, notification);
    }

    /** Cancels the notification with that id; its entries are no longer tracked. */
    public synchronized void cancelNotification(int id) {
        this.systemNotifications.cancel(id);
        List<Entry> entries = this.notifiedEntries.remove(id);
        if (entries != null) {
            for (Entry entry : entries) {
                this.shownEntries.remove(CardIdentity.forEntry(entry));
            }
        }
    }

    /** Marks the entry as shown to the user in a notification. */
    public synchronized void onNotificationShown(Entry entry) {
        this.shownEntries.add(CardIdentity.forEntry(entry));
    }

    /** Tracks the entry under the notification shown last. */
    public synchronized void trackNotifiedEntry(Entry entry) {
        List<Entry> entries = this.notifiedEntries.get(this.lastShownId);
        if (entries == null) {
            entries = new ArrayList<>();
            this.notifiedEntries.put(this.lastShownId, entries);
        }
        entries.add(entry);
    }

    /** Stops tracking the entries of notifications that the user has since removed. */
    public synchronized void updateNotificationState() {
        Set<Integer> active = new HashSet<>();
        for (StatusBarNotification shown : this.systemNotifications.notificationManager.getActiveNotifications()) {
            active.add(shown.getId());
        }
        for (Integer id : new ArrayList<>(this.notifiedEntries.keySet())) {
            if (!active.contains(id)) {
                for (Entry entry : this.notifiedEntries.remove(id)) {
                    this.shownEntries.remove(CardIdentity.forEntry(entry));
                }
            }
        }
    }

    /** Whether the entry is shown in a notification that is still tracked. */
    public synchronized boolean isNotified(Entry entry) {
        return this.shownEntries.contains(CardIdentity.forEntry(entry));
    }
}
