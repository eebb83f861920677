/*
 * Builds the notification card of a task entry; it overrides nothing, so all of its content comes
 * from ItemNotificationCard's handling of the entry and item.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a task entry (type 94). */
public class TaskCard extends ItemNotificationCard {
  public TaskCard(Entry entry, NotificationItem item, TextResolver resolver) {
    super(entry, item, resolver);
  }
}
