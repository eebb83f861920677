/*
 * Builds the notification card of a money entry. It keeps ItemNotificationCard's content and
 * replaces only the subtitle, which it takes from the injected clock and formatter.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.shared.util.Formatter;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a money entry (type 43): its subtitle is the time the figures are of, now. */
public class MoneyCard extends ItemNotificationCard {
  private final Clock clock;
  private final Formatter formatter;

  public MoneyCard(Entry entry, NotificationItem item, Clock clock, TextResolver resolver,
      Formatter formatter) {
    super(entry, item, resolver);
    this.clock = clock;
    this.formatter = formatter;
  }

  @Override
  public CharSequence getSubtitle(Context context) {
    // The subtitle is the moment the card is drawn, not a time carried by the entry, so each call
    // can give a later time.
    return formatter.formatTime(context, clock.currentTimeMillis());
  }
}
