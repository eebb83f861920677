package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.protos.sidekick.entries.Entry;

/** A widget card of a place entry (type 16): the place's name and address. */
public class PlaceCardWidget extends LinesCardWidget {
    public PlaceCardWidget(Entry entry) {
        super(entry, null);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return entry.locationData != null && entry.locationData.address != null
                ? entry.locationData.address : textOf(entry);
    }
}
