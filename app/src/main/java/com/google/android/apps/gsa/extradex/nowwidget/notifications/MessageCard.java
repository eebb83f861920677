package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a message entry (type 13, and flagged entries of a group of type 113). */
public class MessageCard extends ItemNotificationCard {
  public MessageCard(Entry entry, NotificationItem item, TextResolver resolver) {
    super(entry, item, resolver);
  }
}
