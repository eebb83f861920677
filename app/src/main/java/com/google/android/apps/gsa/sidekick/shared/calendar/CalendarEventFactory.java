package com.google.android.apps.gsa.sidekick.shared.calendar;

import com.google.android.apps.sidekick.proto.calendar.CalendarEvent;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.sidekick.proto.nano.CalendarEntry;

/** Builds the calendar event that a calendar entry stands for, in the calendar that holds it. */
public final class CalendarEventFactory {
  private CalendarEventFactory() {}

  public static CalendarEvent create(CalendarEntry entry, CalendarInfo calendar) {
    CalendarEvent event = new CalendarEvent();
    event.calendarId = calendar.calendarId;
    event.fromWorkProfile = calendar.fromWorkProfile;
    // The entry names its event by hash only; the calendar's name stands as its title.
    event.title = calendar.name;
    event.bitField0 |= 0x2 | 0x4 | 0x4000;
    return event;
  }
}
