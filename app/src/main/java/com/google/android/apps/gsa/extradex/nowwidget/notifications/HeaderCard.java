package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a clock entry (type 56), with the entry's time from now. */
public class HeaderCard extends RelativeTimeCard {
  public HeaderCard(Entry entry, NotificationItem item, Clock clock, EntryHelper helper, TextResolver resolver) {
    super(entry, item, helper, clock, resolver);
  }
}
