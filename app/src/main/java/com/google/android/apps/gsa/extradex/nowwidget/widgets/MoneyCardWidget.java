package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.text.format.DateFormat;

import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a money entry (type 43), or of the first of a money group (type 44): its figures, and the time they are of. */
public class MoneyCardWidget extends LinesCardWidget {
    private final Clock clock;

    public MoneyCardWidget(Entry entry, Clock clock) {
        super(entry, null);
        this.clock = clock;
    }

    public MoneyCardWidget(EntryTreeNode group, Clock clock) {
        super(group, null);
        this.clock = clock;
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(firstEntry(43));
    }

    @Override
    protected CharSequence getText(Context context) {
        return join(textOf(firstEntry(43)), now(context));
    }

    private CharSequence now(Context context) {
        return DateFormat.getTimeFormat(context).format(clock.currentTimeMillis());
    }
}
