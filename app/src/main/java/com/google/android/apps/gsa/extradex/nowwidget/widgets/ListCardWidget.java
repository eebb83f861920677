/*
 * Builds the widget card of a list, either from a single entry or from a group of entries. The
 * title comes from the card's entry, and the text depends on which constructor built the card.
 */
package com.google.android.apps.gsa.extradex.nowwidget.widgets;

import android.content.Context;

import com.google.android.apps.gsa.extradex.nowwidget.CardContext;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;

/** A widget card of a list: an entry's list content (type 7), or the entries of a group (type 118), by title. */
public class ListCardWidget extends LinesCardWidget {
    public ListCardWidget(Entry entry, CardContext cardContext) {
        super(entry, cardContext);
    }

    public ListCardWidget(EntryTreeNode group, CardContext cardContext) {
        super(group, cardContext);
    }

    @Override
    protected CharSequence getTitle(Context context) {
        return titleOf(entry);
    }

    @Override
    protected CharSequence getText(Context context) {
        return stockEntry == null ? TodoCardWidget.itemsOf(entry) : childTitles();
    }

    private CharSequence childTitles() {
        CharSequence[] titles = new CharSequence[stockEntry.entries.length];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = titleOf(stockEntry.entries[i]);
        }
        // Children without a title give null, which join skips, so titles A, none and B become "A
        // · B", and a group with no titled children shows no text line.
        return join(titles);
    }
}
