package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;
import android.widget.RemoteViews;

import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

/**
 * A widget card built for one entry or for one entry group; the field that was not given is null.
 * Each card makes its full views and its compact views.
 */
public abstract class RemoteViewsCard {
    protected final Entry entry;
    protected final EntryTreeNode stockEntry;

    protected RemoteViewsCard(Entry entry) {
        this.entry = entry;
        this.stockEntry = null;
    }

    protected RemoteViewsCard(EntryTreeNode entryGroup) {
        this.entry = entryGroup.groupEntry;
        this.stockEntry = entryGroup;
    }

    /** Whether the card lacks the travel data that it shows; only a travel time card can. */
    public boolean hasNoTravelData() {
        return false;
    }

    public abstract RemoteViews createViews(Context context);

    public abstract RemoteViews createCompactViews(Context context);
}
