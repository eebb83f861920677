/*
 * Builds the widget card of a group of places. The title comes from the card's entry, and the text
 * joins one name for each child entry of the group.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a group of places (type 113): the group's title and the places' names. */
public class MapCardWidget extends LinesCardWidget {
    public MapCardWidget(EntryTreeNode group, CardContext cardContext) {
        super(group, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return places();
    }

    private CharSequence places() {
        CharSequence[] names = new CharSequence[stockEntry.entries.length];
        for (int i = 0; i < names.length; i++) {
            // A child with location data is named by its address even when that address is null,
            // and join then drops it rather than falling back to the child's title.
            names[i] = stockEntry.entries[i].locationData != null
                    ? stockEntry.entries[i].locationData.address : titleOf(stockEntry.entries[i]);
        }
        return join(names);
    }
}
