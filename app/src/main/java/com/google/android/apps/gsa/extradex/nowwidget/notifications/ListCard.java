package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a list entry (types 66 and 72): the item's title and text. */
public class ListCard extends ItemNotificationCard {
  public ListCard(Entry entry, NotificationItem item, TextResolver resolver) {
    super(entry, item, resolver);
  }
}
