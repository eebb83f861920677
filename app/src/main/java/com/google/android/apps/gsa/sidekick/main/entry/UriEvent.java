package com.google.android.apps.gsa.sidekick.main.entry;

import android.net.Uri;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;
import com.google.android.apps.gsa.sidekick.shared.util.EntryTreeVisitor;

/**
 * A notification event applied to the entry tree: the expiry of the notification that the URI
 * names (NotificationService), or a notification event of the given type with the loaded
 * notification factory. No line of the app says what either changes in the tree, so the walk
 * changes nothing; EntryProvider still re-runs its trigger evaluation and notifies after it.
 */
public class UriEvent extends EntryTreeVisitor {
    final EntryChangeNotifier notifier;
    final Uri uri;
    final int eventType;
    final NotificationFactory factory;

    public UriEvent(EntryChangeNotifier notifier, Uri uri) {
        this(notifier, uri, 0, null);
    }

    public UriEvent(EntryChangeNotifier notifier, int eventType, NotificationFactory factory) {
        this(notifier, null, eventType, factory);
    }

    private UriEvent(EntryChangeNotifier notifier, Uri uri, int eventType, NotificationFactory factory) {
        this.notifier = notifier;
        this.uri = uri;
        this.eventType = eventType;
        this.factory = factory;
    }
}
