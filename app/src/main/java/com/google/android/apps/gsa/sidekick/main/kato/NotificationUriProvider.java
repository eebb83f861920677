package com.google.android.apps.gsa.sidekick.main.kato;

import android.net.Uri;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.protos.sidekick.cards.Entry;
import com.google.protos.sidekick.cards.EntryNotification;

/**
 * The URI that names one entry's notification: notification://TYPE/HASH, where TYPE is the
 * notification's type and HASH the hash of the entry's bytes, with the notification's tag as the
 * "tag" query parameter when it has one. The same entry and notification always give the same
 * URI, so the alarm and the intents of a notification find it again.
 */
public class NotificationUriProvider {
    private final EntryNotification notification;
    private final Entry entry;

    public NotificationUriProvider(EntryNotification notification, Entry entry) {
        this.notification = notification;
        this.entry = entry;
    }

    public Uri getNotificationUri() {
        Uri.Builder builder = new Uri.Builder()
                .scheme("notification")
                .authority(String.valueOf(this.notification.type))
                .appendPath(Long.toHexString(HashUtil.hash(this.entry)));
        if (this.notification.hasTag()) {
            builder.appendQueryParameter("tag", this.notification.tag);
        }
        return builder.build();
    }
}
