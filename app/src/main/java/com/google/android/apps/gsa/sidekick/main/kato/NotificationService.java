/*
 * Background service for kato notification intents. It receives its EntryController by injection
 * in onCreate, then reacts only to the expiry action by passing the intent's data URI to the
 * controller. createExpiredIntent builds the matching PendingIntent that routes an expired
 * notification back here.
 */
package com.google.android.apps.gsa.sidekick.main.kato;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.service.Component;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.main.entry.EntryController;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;

public class NotificationService extends Component {
    EntryController entryProviderAsync;

    public NotificationService() {
        super("NotificationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ComponentLocator.get(getApplicationContext(), NotificationServiceInjector.class).inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            Logger2.warn("NotificationService", "Unexpected null intent");
            return;
        }
        String action = intent.getAction();
        // A missing action or a dismissal is a no-op here, and any other unknown action also falls
        // through without effect.
        if (action == null || action.equals("com.google.android.apps.gsa.sidekick.main.kato.ACTION_NOTIFICATION_DISMISSED")) {
            return;
        }
        if (action.equals("com.google.android.apps.gsa.sidekick.main.kato.ACTION_NOTIFICATION_EXPIRED")) {
            this.entryProviderAsync.handleUri(intent.getData(), null);
        }
    }

    public static PendingIntent createExpiredIntent(Context context, NotificationCard notification) {
        // The notification URI becomes the intent data, so PendingIntents for different
        // notifications stay distinct even though each uses request code 0.
        return PendingIntent.getService(context, 0, new Intent("com.google.android.apps.gsa.sidekick.main.kato.ACTION_NOTIFICATION_EXPIRED", notification.getNotificationUri(), context, NotificationService.class), 268435456);
    }
}
