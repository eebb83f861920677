/*
 * Builds the widget card of a calendar event. The title is the entry's own title, and the text
 * joins the entry's text with the name of the calendar that the manager finds for the entry's key.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.sidekick.main.calendar.CalendarManager;
import com.google.android.apps.sidekick.proto.calendar.CalendarInfo;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a calendar entry (type 14): the event, and the calendar that holds it. */
public class CalendarCardWidget extends LinesCardWidget {
    private final CalendarManager calendarManager;

    public CalendarCardWidget(Entry entry, CalendarManager calendarManager) {
        // Passing no image loader means the card always uses the text-only layout.
        super(entry, null);
        this.calendarManager = calendarManager;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return join(textOf(entry), calendarName());
    }

    /**
     * Null, and so dropped by join, when the entry has no calendar data or no calendar matches its
     * key.
     */
    private CharSequence calendarName() {
        if (entry.calendarEntry == null) {
            return null;
        }
        CalendarInfo calendar = calendarManager.findCalendar(entry.calendarEntry.calendarKey);
        return calendar != null ? calendar.name : null;
    }
}
