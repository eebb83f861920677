/*
 * Builds the widget card of a flight entry. The title comes from the entry, and the text joins the
 * entry's text with the entry's time from now, read from the injected clock.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a flight entry (type 75): the flight, and how far its time lies from now. */
public class FlightCardWidget extends LinesCardWidget {
    private final Clock clock;

    public FlightCardWidget(Entry entry, CardContext cardContext, Clock clock) {
        super(entry, cardContext);
        this.clock = clock;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        // timeData is in seconds and is multiplied by 1000 to compare with the clock's
        // milliseconds. The span is rounded to minutes, so a time 90 seconds ahead reads as one
        // minute away. A zero time gives null, which join leaves out.
        return join(textOf(entry), entry.timeData == 0L ? null
                : DateUtils.getRelativeTimeSpanString(entry.timeData * 1000L, clock.currentTimeMillis(),
                        DateUtils.MINUTE_IN_MILLIS));
    }
}
