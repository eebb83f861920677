package com.google.android.apps.gsa.sidekick.main.notifications;

import android.app.IntentService;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.entry.EntriesRefreshScheduler;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Keeps the Now notifications in step with the entries: it sets up the refresh alarm, refreshes
 * the entries when asked (a card's refresh action, a geofence transition), adds the entries that
 * a client hands in, and drops the entries of a notification that the user swiped away.
 */
public class NotificationRefreshService extends IntentService {
    static final String ACTION_INITIALIZE = "com.google.android.apps.sidekick.notifications.INITIALIZE";
    static final String ACTION_RESET_ALARMS = "com.google.android.apps.sidekick.notifications.RESET_ALARMS_ACTION";
    static final String ACTION_ADD = "com.google.android.apps.sidekick.notifications.NOTIFICATION_ADD_ACTION";
    static final String ACTION_REFRESH = "com.google.android.apps.sidekick.notifications.REFRESH";
    static final String ACTION_DELETE = "com.google.android.apps.sidekick.notifications.NOTIFICATION_DISMISS_ACTION";
    static final String ACTION_GEOFENCE = "com.google.android.apps.sidekick.notifications.GEOFENCE_TRANSITION";
    static final String EXTRA_ENTRIES = "notification_entries";
    static final String EXTRA_ENTRY_IDS = "notification_entry_ids";

    EntryController entryController;
    EntriesRefreshScheduler refreshScheduler;

    public NotificationRefreshService() {
        super("NotificationRefreshService");
    }

    /** Adds the given entries, which must be non-empty. */
    public static Intent createIntent(Context context, Collection entries) {
        Intent intent = new Intent(context, NotificationRefreshService.class).setAction(ACTION_ADD);
        ActionUtil.putProtos(intent, EXTRA_ENTRIES, entries);
        return intent;
    }

    /** Refreshes the entries, for a card whose notification is refreshed before it is shown. */
    public static Intent getRefreshIntent(Context context, Collection entries) {
        Intent intent = new Intent(context, NotificationRefreshService.class).setAction(ACTION_REFRESH);
        ActionUtil.putProtos(intent, EXTRA_ENTRIES, entries);
        return intent;
    }

    /** Sent when the notification of the given group is swiped away: its entries are dropped. */
    public static PendingIntent getDeleteIntent(Context context, Collection entries, int notificationId) {
        Intent intent = deleteIntent(context, notificationId);
        ActionUtil.putProtos(intent, EXTRA_ENTRIES, entries);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The delete intent of a reminder notification: its entries, and their ids as well. */
    public static PendingIntent createNotificationIntent(Context context, Collection entries, int notificationId) {
        Intent intent = deleteIntent(context, notificationId);
        long[] ids = new long[entries.size()];
        int i = 0;
        for (Object entry : entries) {
            ids[i++] = ((Entry) entry).entryId;
        }
        intent.putExtra(EXTRA_ENTRY_IDS, ids);
        ActionUtil.putProtos(intent, EXTRA_ENTRIES, entries);
        return PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** Each notification gets its own URI, so the pending intents of two notifications differ. */
    private static Intent deleteIntent(Context context, int notificationId) {
        return new Intent(ACTION_DELETE, Uri.parse("notification://" + notificationId), context,
                NotificationRefreshService.class);
    }

    /** Where geofence transitions are sent. */
    public static PendingIntent getGeofenceIntent(Context context) {
        return PendingIntent.getService(context, 0,
                new Intent(context, NotificationRefreshService.class).setAction(ACTION_GEOFENCE),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.entryController == null) {
            ComponentLocator.get(getApplicationContext(),
                    NotificationRefreshServiceInjector.class).inject(this);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_INITIALIZE.equals(action) || ACTION_REFRESH.equals(action) || ACTION_GEOFENCE.equals(action)) {
            this.entryController.refreshEntries();
        } else if (ACTION_RESET_ALARMS.equals(action)) {
            this.refreshScheduler.scheduleRefresh(true);
        } else if (ACTION_ADD.equals(action)) {
            List<Entry> entries = ActionUtil.getEntryList(intent, EXTRA_ENTRIES);
            if (entries != null && !entries.isEmpty()) {
                this.entryController.onEntriesAdded(entries);
            }
        } else if (ACTION_DELETE.equals(action)) {
            List<Entry> entries = ActionUtil.getEntryList(intent, EXTRA_ENTRIES);
            if (entries == null) {
                entries = new ArrayList<>();
            }
            if (!entries.isEmpty()) {
                this.entryController.onEntriesRemoved(entries);
            } else {
                Logger2.warn("NotificationRefreshService", "Notification dismissed with no entries: %s", intent);
            }
        } else {
            Logger2.warn("NotificationRefreshService", "Unexpected intent: %s", intent);
        }
    }
}
