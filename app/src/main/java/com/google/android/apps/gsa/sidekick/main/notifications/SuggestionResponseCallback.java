package com.google.android.apps.gsa.sidekick.main.notifications;

import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Reads the notification items of an entry, one notification card each. */
public final class SuggestionResponseCallback {
  private SuggestionResponseCallback() {}

  /** The entry's notification items; empty, never null, when it has none. */
  public static NotificationItem[] getItems(Entry entry) {
    return entry.notificationItems == null ? NotificationItem.emptyArray() : entry.notificationItems;
  }

  /** Whether the item offers at least one action. */
  public static boolean hasAction(NotificationItem item) {
    return item.actions != null && item.actions.length > 0;
  }
}
