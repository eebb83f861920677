package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of an action entry (type 11): the item's text and its buttons. */
public class ActionCard extends ItemNotificationCard {
  public ActionCard(Entry entry, NotificationItem item, TextResolver resolver) {
    super(entry, item, resolver);
  }
}
