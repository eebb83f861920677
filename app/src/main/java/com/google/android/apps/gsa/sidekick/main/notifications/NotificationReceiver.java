package com.google.android.apps.gsa.sidekick.main.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.sidekick.main.topdeck.Topdeck;
import com.google.android.apps.gsa.velvet.VelvetApplication;

/**
 * Takes the broadcasts of the Now notifications and the search widget's topdeck: a tapped client
 * action of a notification (ProtoNotificationCard) and the answer to a topdeck's feedback question
 * (SearchWidgetImpl). Its notification helper also posts the cards of ShowReminderRunnable.
 */
public class NotificationReceiver extends BroadcastReceiver {
    static final String ACTION_CLIENT_ACTION = "com.google.android.apps.sidekick.NOTIFICATION_CLIENT_ACTION";
    static final String ACTION_TOPDECK_FEEDBACK = "com.google.android.apps.sidekick.TOPDECK_FEEDBACK_ACTION";

    NotificationHelper notificationHelper;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (this.notificationHelper == null) {
            this.notificationHelper = ((VelvetApplication) context.getApplicationContext()).notificationHelper();
        }
        String action = intent.getAction();
        if (ACTION_CLIENT_ACTION.equals(action)) {
            // As the card's plain content intent does, the entries open in the search activity;
            // the client action and the notification id go along with them.
            Intent open = new Intent()
                    .setClassName(context, "com.google.android.googlequicksearchbox.SearchActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("notification_entries", intent.getSerializableExtra("notification_entries"))
                    .putExtra("clientActionKey", intent.getByteArrayExtra("clientActionKey"))
                    .putExtra("notificationIdKey", intent.getIntExtra("notificationIdKey", 0));
            context.startActivity(open);
        } else if (ACTION_TOPDECK_FEEDBACK.equals(action)) {
            Topdeck topdeck = intent.getParcelableExtra("topdeck-parcelable");
            // 380 answers the feedback question with its positive text, 381 with its negative
            // text; without a response extra nothing was answered.
            int response = intent.getIntExtra("feedback-response", -1);
            android.util.Log.i("NotificationReceiver", "Topdeck feedback " + response + " for "
                    + (topdeck == null ? null : topdeck.feedback));
        }
    }
}
