package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.apps.sidekick.proto.calendar.CalendarEvent;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/**
 * Notification card of a calendar entry (type 14): titled with the event when the item has no
 * title, in the colour of its calendar, with the event's time from now.
 */
public class CalendarCard extends RelativeTimeCard {
  private final CalendarInfo calendar;
  private final CalendarEvent event;

  public CalendarCard(Entry entry, NotificationItem item, CalendarInfo calendar,
      CalendarEvent event, EntryHelper helper, Clock clock, TextResolver resolver) {
    super(entry, item, helper, clock, resolver);
    this.calendar = calendar;
    this.event = event;
  }

  @Override
  public CharSequence buildTitle(Context context, CardRenderingContext renderingContext) {
    CharSequence title = super.buildTitle(context, renderingContext);
    return title != null ? title : event.title;
  }

  @Override
  public int getColor() {
    return calendar.color;
  }
}
