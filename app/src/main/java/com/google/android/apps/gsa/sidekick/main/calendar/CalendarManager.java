package com.google.android.apps.gsa.sidekick.main.calendar;

import com.google.android.apps.gsa.sidekick.shared.CalendarDataProvider;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;

/** Finds the calendars that calendar entries name, among those the calendar data provider reads. */
public class CalendarManager {
  private final CalendarDataProvider calendars;

  public CalendarManager(CalendarDataProvider calendars) {
    this.calendars = calendars;
  }

  /** The calendar with the given id, or null when the provider does not know it. */
  public CalendarInfo findCalendar(long calendarId) {
    for (Object info : calendars.getCalendarInfos()) {
      if (((CalendarInfo) info).calendarId == calendarId) {
        return (CalendarInfo) info;
      }
    }
    return null;
  }
}
