package com.google.android.apps.gsa.sidekick.main.notifications;

/** Picks among the notification cards that a factory made for one entry. */
public final class NotificationUtil {
    private NotificationUtil() {
    }

    /** The card when the factory made exactly one, else null: an entry notifies only through one card. */
    public static NotificationCard pickSingle(NotificationCard[] cards) {
        return cards != null && cards.length == 1 ? cards[0] : null;
    }
}
