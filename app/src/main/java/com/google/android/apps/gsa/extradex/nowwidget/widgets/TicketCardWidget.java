/*
 * Shows a ticket group through LinesCardWidget, reading only the group's first child entry. That
 * child gives the title, with the group entry used when there are no children. The child's time,
 * measured against the injected clock, gives the text.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.format.DateUtils;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.libraries.clock.Clock;
import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a group of tickets (type 77): the first ticket, and how far its time lies from now. */
public class TicketCardWidget extends LinesCardWidget {
    /**
     * Supplies the "now" that each ticket time is measured against.
     */
    private final Clock clock;

    public TicketCardWidget(EntryTreeNode group, CardContext cardContext, Clock clock) {
        super(group, cardContext);
        this.clock = clock;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(stockEntry.entries.length > 0 ? stockEntry.entries[0] : entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        // timeData is taken as seconds, so 1,000,000 becomes 1,000,000,000 ms. Having no children
        // or a timeData of 0 gives no text. With one-minute resolution, a time 30 seconds away
        // counts as 0 minutes.
        return stockEntry.entries.length == 0 || stockEntry.entries[0].timeData == 0L ? null
                : DateUtils.getRelativeTimeSpanString(stockEntry.entries[0].timeData * 1000L,
                        clock.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }
}
