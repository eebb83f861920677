package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of an event entry (type 50): its title and text, with "final" once the event is over. */
public class EventCardWidget extends LinesCardWidget {
    public EventCardWidget(Entry entry, CardContext cardContext, CardHelper helper) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return join(textOf(entry), entry.eventData != null && entry.eventData.isFinal ? "Final" : null);
    }
}
