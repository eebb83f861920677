package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of an item that is about a moment: the moment's time of day is its subtitle. */
public class TimestampCard extends ItemNotificationCard {
  private final long timestampMillis;

  public TimestampCard(Entry entry, NotificationItem item, long timestampMillis,
      TextResolver resolver) {
    super(entry, item, resolver);
    this.timestampMillis = timestampMillis;
  }

  @Override
  public CharSequence getSubtitle(Context context) {
    return android.text.format.DateFormat.getTimeFormat(context).format(timestampMillis);
  }
}
