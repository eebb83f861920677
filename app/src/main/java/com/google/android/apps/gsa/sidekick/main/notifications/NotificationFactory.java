package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.android.apps.gsa.sidekick.shared.CardAdapterFactory;
import com.google.android.apps.gsa.sidekick.shared.EntryAdapterFactory;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

import java.util.Collection;

/**
 * Makes the notification cards of entries and entry groups (the nowwidget plug-in's
 * createEntryNotificationFactory). The cards of an entry or a group are its adapters, a
 * NotificationCard[] or null; several cards shown as one come from createAggregate.
 */
public interface NotificationFactory extends EntryAdapterFactory, CardAdapterFactory {
    @Override
    default Object createCards(Entry entry) {
        return getCardAdapter(entry);
    }

    default Object createGroupCards(EntryTreeNode group) {
        return getNodeAdapter(group);
    }

    NotificationCard createAggregate(Collection<NotificationCard> cards);
}
