package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.protos.sidekick.entries.Entry;

/** A widget card of a sports result (an entry's content of layout 4): the match and its score. */
public class SportsCardWidget extends LinesCardWidget {
    public SportsCardWidget(Entry entry, CardContext cardContext) {
        super(entry, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return entry.scoreInfo != null ? entry.scoreInfo.scoreText : textOf(entry);
    }
}
