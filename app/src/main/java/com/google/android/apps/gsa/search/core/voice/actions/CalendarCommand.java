package com.google.android.apps.gsa.search.core.voice.actions;

/** Which calendar to open: the account, the calendar's name and the ids of the other calendars. */
public class CalendarCommand {
    public String[] calendarIds = new String[0];
    public String accountName;
    public String calendarName;
}
