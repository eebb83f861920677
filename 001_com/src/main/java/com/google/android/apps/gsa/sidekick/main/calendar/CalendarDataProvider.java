package com.google.android.apps.gsa.sidekick.main.calendar;

public class CalendarDataProvider {
}
