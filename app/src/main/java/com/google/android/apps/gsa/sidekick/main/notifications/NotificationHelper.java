package com.google.android.apps.gsa.sidekick.main.notifications;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;

/**
 * Builds the system notification of a notification card and posts it under the card's tag and
 * id, so that a later notification of the same card replaces it.
 */
public class NotificationHelper {
    private final Context context;
    private final NotificationManager notificationManager;

    public NotificationHelper(Context context, NotificationManager notificationManager) {
        this.context = context;
        this.notificationManager = notificationManager;
    }

    /**
     * The card's notification, or null when the card has no title to show. deleteIntent is sent
     * when the user swipes it away; unless alertUser is set, or when the card is silent, it makes
     * no sound and no vibration.
     */
    public Notification createNotification(NotificationCard card, PendingIntent deleteIntent, boolean alertUser) {
        CardRenderingContext renderingContext = new CardRenderingContext();
        CharSequence title = card.buildTitle(this.context, renderingContext);
        if (title == null) {
            return null;
        }
        NotificationCompat.Builder builder = card.createBuilder(this.context);
        builder.setSmallIcon(this.context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(card.buildText(this.context, renderingContext))
                .setSubText(card.getSubtitle(this.context))
                .setContentIntent(card.getContentIntent(this.context))
                .setDeleteIntent(deleteIntent)
                .setAutoCancel(card.isAutoCancel())
                .setOngoing(card.isOngoing() || !card.isDismissible())
                .setPriority(card.getPriority())
                .setColor(card.getColor())
                .setVisibility(card.getVisibility())
                .setGroup(card.getGroupKey())
                .setGroupSummary(card.isGroupSummary());
        if (alertUser && !card.isSilent()) {
            int defaults = card.getDefaults();
            if (!card.isVibrationEnabled()) {
                defaults &= ~Notification.DEFAULT_VIBRATE;
            }
            builder.setDefaults(defaults);
        } else {
            builder.setOnlyAlertOnce(true).setSilent(true);
        }
        Long expiryTime = card.getExpiryTime();
        if (expiryTime != null) {
            builder.setTimeoutAfter(Math.max(0L, expiryTime.longValue() - System.currentTimeMillis()));
        }
        Iterable actions = card.getActions(renderingContext);
        if (actions != null) {
            int requestCode = 0;
            for (Object item : actions) {
                NotificationAction2 action = (NotificationAction2) item;
                if (!action.isActive()) {
                    continue;
                }
                Intent intent = action.getActionIntent(this.context);
                PendingIntent pendingIntent = PendingIntent.getBroadcast(this.context, requestCode++, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                builder.addAction(new Notification.Action.Builder(null, action.getActionLabel(this.context),
                        pendingIntent).build());
            }
        }
        return builder.build();
    }

    /** Posts the notification in place of any earlier one of the card. */
    public void postNotification(Notification notification, NotificationCard card) {
        this.notificationManager.notify(card.getTag(), card.getNotificationId(), notification);
    }
}
