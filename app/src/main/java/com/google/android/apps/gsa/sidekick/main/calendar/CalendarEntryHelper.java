package com.google.android.apps.gsa.sidekick.main.calendar;

import android.content.Context;

import com.google.protos.sidekick.entries.Entry;

/** Keeps the calendar's entries in step with the cards: a removed card's calendar entry is dismissed. */
public class CalendarEntryHelper {
    public final Context context;
    private final CalendarDataProvider calendarDataProvider;

    public CalendarEntryHelper(Context context, CalendarDataProvider calendarDataProvider) {
        this.context = context;
        this.calendarDataProvider = calendarDataProvider;
    }

    /** An entry of a calendar event left the cards: its calendar entry is marked dismissed. */
    public void onEntryRemoved(Entry entry) {
        if (entry.calendarEntry != null && entry.calendarEntry.hash != null) {
            this.calendarDataProvider.markDismissed(entry.calendarEntry.hash);
        }
    }
}
