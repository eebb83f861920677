/*
 * Builds the widget card of a clock entry: the title comes from the entry, and the text is the
 * current time, read from the clock each time the views are built.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a clock entry (type 56): the place and the time now. */
public class ClockCardWidget extends LinesCardWidget {
    private final Clock clock;

    public ClockCardWidget(Entry entry, Clock clock) {
        super(entry, null);
        this.clock = clock;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return now(context);
    }

    private CharSequence now(Context context) {
        // getTimeFormat follows the device's 12- or 24-hour setting, so the same moment may read
        // as 3:05 PM or as 15:05.
        return DateFormat.getTimeFormat(context).format(clock.currentTimeMillis());
    }
}
