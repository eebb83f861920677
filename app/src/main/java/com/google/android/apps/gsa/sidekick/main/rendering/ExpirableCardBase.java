package com.google.android.apps.gsa.sidekick.main.rendering;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.renderingcontext.NotificationContext;
import com.google.proto.sidekick.model.EntryTree;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.Entry;

/**
 * Prepares the rendering context that the cards of an entry tree are rendered under: the
 * notification context marks each entry of the tree that carries a notification, so that its card
 * shows the notification as present.
 */
public class ExpirableCardBase {
    public void prepareContext(CardRenderingContext context, EntryTree entryTree) {
        NotificationContext notifications = new NotificationContext();
        if (entryTree != null && entryTree.root != null) {
            markNotifications(entryTree.root, notifications);
        }
        context.putSpecificRenderingContext(NotificationContext.KEY, notifications);
    }

    private static void markNotifications(EntryTreeNode node, NotificationContext notifications) {
        mark(node.groupEntry, notifications);
        mark(node.entry, notifications);
        if (node.entries != null) {
            for (Entry entry : node.entries) {
                mark(entry, notifications);
            }
        }
        if (node.children != null) {
            for (EntryTreeNode child : node.children) {
                if (child != null) {
                    markNotifications(child, notifications);
                }
            }
        }
    }

    private static void mark(Entry entry, NotificationContext notifications) {
        if (entry != null && entry.notification != null) {
            notifications.setNotificationPresent(entry, true);
        }
    }
}
