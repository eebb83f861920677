package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a traffic group (type 138): the group's title and the first of its entries. */
public class TrafficCardWidget extends LinesCardWidget {
    public TrafficCardWidget(EntryTreeNode group) {
        super(group, null);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return stockEntry.entries.length > 0 ? join(titleOf(stockEntry.entries[0]), textOf(stockEntry.entries[0])) : null;
    }
}
