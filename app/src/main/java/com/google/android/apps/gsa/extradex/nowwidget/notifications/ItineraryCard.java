package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of an itinerary item (item type 3) of a weather entry, with the entry's time from now. */
public class ItineraryCard extends RelativeTimeCard {
  public ItineraryCard(Entry entry, NotificationItem item, EntryHelper helper, Clock clock, TextResolver resolver) {
    super(entry, item, helper, clock, resolver);
  }
}
