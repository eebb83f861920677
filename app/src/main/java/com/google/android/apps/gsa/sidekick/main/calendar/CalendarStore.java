package com.google.android.apps.gsa.sidekick.main.calendar;

/**
 * The type of CoreComponent.getCalendarStore; no line of the app reads a member of it,
 * so it declares none.
 */
public class CalendarStore {
}
