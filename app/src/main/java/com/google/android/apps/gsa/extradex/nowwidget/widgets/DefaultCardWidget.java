package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.protos.sidekick.entries.Entry;

/** A widget card that shows an entry's title and text, for entries without a card of their own. */
public class DefaultCardWidget extends LinesCardWidget {
    public DefaultCardWidget(Entry entry) {
        super(entry, null);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return textOf(entry);
    }
}
