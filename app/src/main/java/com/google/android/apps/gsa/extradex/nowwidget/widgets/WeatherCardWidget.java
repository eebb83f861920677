package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a weather entry (type 12), or of the first weather entry of a group (type 124): the forecast, as of now. */
public class WeatherCardWidget extends LinesCardWidget {
    private final Clock clock;

    public WeatherCardWidget(Entry entry, Clock clock) {
        super(entry, null);
        this.clock = clock;
    }

    public WeatherCardWidget(EntryTreeNode group, Clock clock) {
        super(group, null);
        this.clock = clock;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(firstEntry(12));
    }

    @Override
    protected CharSequence getText(Context context) {
        return join(textOf(firstEntry(12)), now(context));
    }

    private CharSequence now(Context context) {
        return DateFormat.getTimeFormat(context).format(clock.currentTimeMillis());
    }
}
