package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/**
 * A notification card whose subtitle tells how far the entry's time lies from now, such as
 * "in 20 minutes"; none when the entry carries no time.
 */
public abstract class RelativeTimeCard extends ItemNotificationCard {
  protected final EntryHelper helper;
  protected final Clock clock;

  protected RelativeTimeCard(Entry entry, NotificationItem item, EntryHelper helper, Clock clock,
      TextResolver resolver) {
    super(entry, item, resolver);
    this.helper = helper;
    this.clock = clock;
  }

  @Override
  public CharSequence getSubtitle(Context context) {
    if (entry.timeData == 0L) {
      return null;
    }
    return helper.getRelativeTime(entry.timeData * 1000L, clock.currentTimeMillis());
  }
}
