package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a suggestion (the entry's content of layout 2 to 4), with the entry's time from now. */
public class SuggestionCard extends RelativeTimeCard {
  public SuggestionCard(Entry entry, NotificationItem item, EntryHelper helper, Clock clock, TextResolver resolver) {
    super(entry, item, helper, clock, resolver);
  }
}
